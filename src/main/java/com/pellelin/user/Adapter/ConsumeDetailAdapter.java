/*
 * Binds wallet movement records to rows of item_consume. The base adapter inflates the layout
 * given in the constructor and asks createViewHolder for a holder per row view. It then calls
 * baseOnBingViewHolder with each row's bean, which copies its time, type and money into the three
 * views the holder found once.
 */
package com.pellelin.user.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellelin.user.BaseClazz.BaseRecyclerView;
import com.pellelin.user.Model.ConsumeDetailBean;
import com.pellelin.user.R;

import java.util.List;

/**
 * Wallet movements: time and kind on the left, amount on the right.
 */
public class ConsumeDetailAdapter extends BaseRecyclerView<ConsumeDetailBean, ConsumeDetailAdapter.ConsumeViewHolder> {

    public ConsumeDetailAdapter(List<ConsumeDetailBean> list, Context context) {
        super(list, context, R.layout.item_consume);
    }

    @Override
    public ConsumeViewHolder createViewHolder(View view) {
        return new ConsumeViewHolder(view);
    }

    @Override
    public void baseOnBingViewHolder(ConsumeViewHolder holder, int position, ConsumeDetailBean data) {
        // All three views are written on every bind because a holder is reused for other rows and
        // would otherwise keep earlier text.
        holder.tvTime.setText(data.getTime());
        holder.tvType.setText(data.getType());
        holder.tvMoney.setText(data.getMoney());
    }

    static class ConsumeViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvType;
        TextView tvMoney;

        /**
         * The views are looked up once per row view, so binding does no view-tree search.
         */
        ConsumeViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_consume_time);
            tvType = (TextView) itemView.findViewById(R.id.tv_consume_type);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_consume_money);
        }
    }
}
