/*
 * Lists EndLineBean items in a RecyclerView using the single-point row layout, showing each item's
 * destination city and address. The base class receives the list, context and layout id. This
 * class only wraps an item view in a holder and copies one bean into it.
 */
package com.pellelin.user.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.BaseClazz.BaseRecyclerViewHolder;
import com.pellelin.user.Model.EndLineBean;
import com.pellelin.user.R;

import java.util.List;

import muan.com.utils.BaseClazz.BaseRecyclerView;

/**
 *  ***********************************************
 *  Describe: 预约单点线路
 *  ***********************************************
 */

public class EndPointLineChioceAdapter extends BaseRecyclerView<EndLineBean,EndPointLineChioceAdapter.LineChioceViewHolder> {

    public EndPointLineChioceAdapter(List<EndLineBean> mList, Context mContext) {
        super(mList, mContext, R.layout.item_line_onesite);
    }

    @Override
    public LineChioceViewHolder createViewHolder(View view) {
        return new LineChioceViewHolder(view);
    }

    @Override
    public void baseOnBingViewHolder(LineChioceViewHolder holder,int p, EndLineBean data) {
        // The views named for the start point show to_city and to_address here. The position
        // argument is not read.
        holder.tvStarpointCity.setText(data.getTo_city());
        holder.tvStarpointName.setText(data.getTo_address());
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
            // otherwise this call throws NullPointerException. Every created row shows the gap
            // view.
            tv_gap.setVisibility(View.VISIBLE);
        }
    }
}
