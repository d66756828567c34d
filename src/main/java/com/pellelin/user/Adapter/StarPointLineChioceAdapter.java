/*
 * Lists LineBean routes in the single-point row layout, showing only each route's departure city
 * and address. The base class receives the list, the context and item_line_onesite. This class
 * wraps each item view in a holder and fills it from one bean.
 */
package com.pellelin.user.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.BaseClazz.BaseRecyclerViewHolder;
import com.pellelin.user.Model.LineBean;
import com.pellelin.user.R;

import java.util.List;

import muan.com.utils.BaseClazz.BaseRecyclerView;

/**
 *  ***********************************************
 *  Describe: 预约单点线路
 *  ***********************************************
 */

public class StarPointLineChioceAdapter extends BaseRecyclerView<LineBean,StarPointLineChioceAdapter.LineChioceViewHolder> {

    public StarPointLineChioceAdapter(List<LineBean> mList, Context mContext) {
        super(mList, mContext, R.layout.item_line_onesite);
    }

    @Override
    public LineChioceViewHolder createViewHolder(View view) {
        return new LineChioceViewHolder(view);
    }

    @Override
    public void baseOnBingViewHolder(LineChioceViewHolder holder,int p, LineBean data) {
        // Only the from_ fields are shown, unlike the end-point adapter, which reads the to_
        // fields into the same views. The position argument is ignored.
        holder.tvStarpointCity.setText(data.getFrom_city());
        holder.tvStarpointName.setText(data.getFrom_address());
    }

    class LineChioceViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.tv_starpoint_city)
        TextView tvStarpointCity;
        @BindView(R.id.tv_starpoint_name)
        TextView tvStarpointName;
        @BindView(R.id.tv_gap)
        TextView tv_gap;
        public LineChioceViewHolder(View itemView) {
            super(itemView);
            // Runs after super(itemView), which must already have filled the bound fields,
            // otherwise this throws NullPointerException. The gap view is made visible for every
            // row.
            tv_gap.setVisibility(View.VISIBLE);
        }
    }
}
