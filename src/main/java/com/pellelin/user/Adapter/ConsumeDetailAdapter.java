/*
 * Fills each wallet-movement row from a ConsumeDetailBean, handing the list, context and row
 * layout to BaseRecyclerView and binding one bean per holder in baseOnBingViewHolder.
 */
package com.pellelin.user.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.BaseClazz.BaseRecyclerView;
import com.pellelin.user.BaseClazz.BaseRecyclerViewHolder;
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
        // The bean's three strings go in unchanged: no date or currency formatting is done here,
        // so the row shows exactly the text the bean holds.
        holder.tvTime.setText(data.getTime());
        holder.tvType.setText(data.getType());
        holder.tvMoney.setText(data.getMoney());
    }

    class ConsumeViewHolder extends BaseRecyclerViewHolder {
        /**
         * ButterKnife binds these fields by id, so all three ids have to exist in item_consume.
         */
        @BindView(R.id.tv_consume_time)
        TextView tvTime;
        @BindView(R.id.tv_consume_type)
        TextView tvType;
        @BindView(R.id.tv_consume_money)
        TextView tvMoney;

        public ConsumeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
