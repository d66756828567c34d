/*
 * Lists LineBean routes with the two-point row layout, showing start and end city and address plus
 * the fare for each item. The base class takes the list, the context and the item_line layout id.
 * createViewHolder wraps an item view in a holder whose fields are filled by its generated
 * binding. baseOnBingViewHolder then copies one bean's values into those fields.
 */
package com.pellelin.user.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.BaseClazz.BaseRecyclerViewHolder;
import com.pellelin.user.Model.LineBean;
import com.pellelin.user.R;

import java.util.List;

import muan.com.utils.BaseClazz.BaseRecyclerView;

/**
 *  ***********************************************
 *  Describe:选择线路
 *  ***********************************************
 */

public class LineChioceAdapter extends BaseRecyclerView<LineBean,LineChioceAdapter.LineChioceViewHolder> {

    public LineChioceAdapter(List<LineBean> mList, Context mContext) {
        super(mList, mContext, R.layout.item_line);
    }

    @Override
    public LineChioceViewHolder createViewHolder(View view) {
        return new LineChioceViewHolder(view);
    }

    @Override
    public void baseOnBingViewHolder(LineChioceViewHolder holder,int p, LineBean data) {
        // Start views take the from_ fields and end views take the to_ fields. The position
        // argument is not read.
        holder.tvStarpointCity.setText(data.getFrom_city());
        holder.tvEndpointCity.setText(data.getTo_city());
        holder.tvStarpointName.setText(data.getFrom_address());
        holder.tvEndpointName.setText(data.getTo_address());
        // The fare value is handed to setText exactly as getFare returns it, with no formatting
        // added here.
        holder.tvPermoney.setText(data.getFare());
    }

    class LineChioceViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.tv_starpoint_city)
        TextView tvStarpointCity;
        @BindView(R.id.tv_starpoint_name)
        TextView tvStarpointName;
        @BindView(R.id.tv_endpoint_city)
        TextView tvEndpointCity;
        @BindView(R.id.tv_endpoint_name)
        TextView tvEndpointName;
        @BindView(R.id.tv_permoney)
        TextView tvPermoney;
        @BindView(R.id.tv_gap)
        TextView tv_gap;
        @BindView(R.id.ll_line2)
        LinearLayout llline2;
        @BindView(R.id.ll_right)
        LinearLayout llright;

        public LineChioceViewHolder(View itemView) {
            super(itemView);
            // Runs after super(itemView), which must already have populated the bound fields, or
            // this call throws NullPointerException. Each row shows the gap view.
            tv_gap.setVisibility(View.VISIBLE);
        }
    }
}
