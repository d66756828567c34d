/*
 * Binds each place of a start- or end-point list to a row of item_endpoint, its name in the upper
 * text and its detail in the lower one, with the base class holding the list.
 */
package com.pellelin.user.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.BaseClazz.BaseRecyclerView;
import com.pellelin.user.BaseClazz.BaseRecyclerViewHolder;
import com.pellelin.user.Model.EndPointBean;
import com.pellelin.user.R;

import java.util.List;

/**
 * Places to pick as a start or end point: name, and address or district below it.
 */
public class EndPointAdapter extends BaseRecyclerView<EndPointBean, EndPointAdapter.EndPointViewHolder> {

    public EndPointAdapter(List<EndPointBean> list, Context context) {
        super(list, context, R.layout.item_endpoint);
    }

    @Override
    public EndPointViewHolder createViewHolder(View view) {
        return new EndPointViewHolder(view);
    }

    @Override
    public void baseOnBingViewHolder(EndPointViewHolder holder, int position, EndPointBean data) {
        // Both values are shown as the bean gives them, with no formatting or fallback text,
        // whether the list holds start points or end points.
        holder.tvName.setText(data.getEndName());
        holder.tvDetail.setText(data.getEndDetail());
    }

    class EndPointViewHolder extends BaseRecyclerViewHolder {
        /**
         * ButterKnife binds these by id, so tv_endname and tv_enddetail must be present in
         * item_endpoint.
         */
        @BindView(R.id.tv_endname)
        TextView tvName;
        @BindView(R.id.tv_enddetail)
        TextView tvDetail;

        public EndPointViewHolder(View itemView) {
            super(itemView);
        }
    }
}
