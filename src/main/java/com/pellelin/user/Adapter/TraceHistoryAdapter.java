/*
 * Turns each OrderBean of a trip list into a row of item_trace, converting its unix-seconds
 * add_time and its status code into display text. The status table is picked by carType, which the
 * screen sets through setCarType; any value other than 1 uses the carpool table.
 */
package com.pellelin.user.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pellelin.user.BaseClazz.BaseRecyclerViewHolder;
import com.pellelin.user.Model.OrderBean;
import com.pellelin.user.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import muan.com.utils.BaseClazz.BaseRecyclerView;

/**
 * The trips of one tab: time, status, start, end and amount. The status codes differ between
 * quick-car (car type 1) and carpool (car type 2) orders.
 */
public class TraceHistoryAdapter extends BaseRecyclerView<OrderBean, TraceHistoryAdapter.TraceViewHolder> {

    /**
     * Defaults to the quick-car table. setCarType does not refresh the list, so rows already bound
     * keep their status text until they are bound again.
     */
    private int carType = 1;

    public TraceHistoryAdapter(List<OrderBean> list, Context context) {
        super(list, context, R.layout.item_trace);
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    @Override
    public TraceViewHolder createViewHolder(View view) {
        return new TraceViewHolder(view);
    }

    @Override
    public void baseOnBingViewHolder(TraceViewHolder holder, int position, OrderBean data) {
        holder.tvTime.setText(formatTime(data.getAdd_time()));
        holder.tvStatus.setText(statusText(data.getOrder_status()));
        holder.tvFrom.setText(data.getFrom_address());
        holder.tvTo.setText(data.getTo_address());
        // A null amount leaves the field empty; otherwise the yuan sign is appended, so "12.5"
        // shows as "12.5元".
        holder.tvMoney.setText(data.getOrder_amount() == null ? "" : data.getOrder_amount() + "元");
    }

    private String statusText(String status) {
        if (status == null) {
            return "";
        }
        // Quick-car codes: 3 and 4 share one in-trip text, and any code not listed, including the
        // carpool codes 21 and 22, falls to the completed text.
        if (carType == 1) {
            switch (status) {
                case "0":
                    return "等待接单";
                case "1":
                    return "司机已接单";
                case "2":
                    return "司机已到达";
                case "3":
                case "4":
                    return "行程中";
                case "5":
                    return "待支付";
                case "6":
                    return "待评价";
                default:
                    return "已完成";
            }
        }
        // Carpool codes: 2 and 3 share one text, the two-digit codes 21 and 22 exist only in this
        // table, and unknown codes again read as completed.
        switch (status) {
            case "0":
                return "等待接单";
            case "1":
                return "司机已接单";
            case "2":
            case "3":
                return "司机正在赶来";
            case "21":
                return "司机已到达";
            case "22":
                return "乘客已上车";
            case "4":
                return "待支付";
            default:
                return "已完成";
        }
    }

    /**
     * add_time in unix seconds shows as a date and time; any other text shows as it is.
     */
    private static String formatTime(String addTime) {
        // Only all-digit text is parsed, so null, an empty string or a value like "12:30" is
        // returned unchanged.
        if (addTime == null || !addTime.matches("\\d+")) {
            return addTime;
        }
        // Seconds times 1000 gives the milliseconds Date expects, e.g. "60" becomes 60000; the
        // result is shown in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(addTime) * 1000));
    }

    class TraceViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tv_trace_time)
        TextView tvTime;
        @BindView(R.id.tv_trace_status)
        TextView tvStatus;
        @BindView(R.id.tv_trace_from)
        TextView tvFrom;
        @BindView(R.id.tv_trace_to)
        TextView tvTo;
        @BindView(R.id.tv_trace_money)
        TextView tvMoney;

        public TraceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
