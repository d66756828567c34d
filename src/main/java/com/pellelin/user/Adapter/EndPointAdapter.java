/*
 * Binds place records to rows of item_endpoint. The base adapter inflates that layout and
 * createViewHolder wraps each row view. baseOnBingViewHolder then writes the bean's end name and
 * end detail into the two text views the holder found once when it was made.
 */
package com.pellelin.user.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellelin.user.BaseClazz.BaseRecyclerView;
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
        // Both views are set on every bind since a recycled holder still shows the previous row's
        // text.
        holder.tvName.setText(data.getEndName());
        holder.tvDetail.setText(data.getEndDetail());
    }

    static class EndPointViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDetail;

        /**
         * The name and detail views are found once per row view and kept for every later bind.
         */
        EndPointViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_endname);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_enddetail);
        }
    }
}
