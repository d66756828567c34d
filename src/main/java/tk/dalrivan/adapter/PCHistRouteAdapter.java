/*
 * Binds a list of order-history rows to recycled list item views, one row per position. The
 * constructor replaces a null list with an empty one so that getCount and getView can always read
 * it. getView inflates a layout only when no view is recycled and takes the ViewHolder kept in the
 * view's tag. It then fills in the date, the start and end addresses, the amount and a status
 * label. For rows whose order_status is "4" it shows the pay view and passes it to the supplied
 * callback; every other listed status hides that view.
 */
package tk.dalrivan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tk.dalrivan.R;
import tk.dalrivan.bean.HistRouteBean;

public class PCHistRouteAdapter extends MyBaseAdapter {
    private List<HistRouteBean.DataBean.ResultBean> mRoutes;
    /**
     * Holds the row that getView bound most recently; each call overwrites it, so it refers to a
     * given row only during that call.
     */
    private HistRouteBean.DataBean.ResultBean mRoute;
    /**
     * Receives the pay view and the bean of each status "4" row as that row is bound.
     */
    private OnClickListener callback;

    public PCHistRouteAdapter(List<HistRouteBean.DataBean.ResultBean> routeBeans, OnClickListener callback) {
        this.callback = callback;
        // A null list becomes an empty ArrayList, so getCount returns 0 instead of the adapter
        // holding null.
        if (routeBeans != null) {
            this.mRoutes = routeBeans;
        } else {
            mRoutes = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mRoutes == null ? 0 : mRoutes.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row that already carries its ViewHolder tag, so
        // only views seen for the first time are inflated.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_hist_route_pc, null);
        }

        ViewHolder holder = getViewHolder(convertView);

        mRoute = mRoutes.get(position);

        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日    HH:mm:ss", Locale.CHINA);
        // add_time is a count of seconds held as a string; it is parsed and multiplied by 1000
        // because Date takes milliseconds (for example "1500000000" becomes 1500000000000). A
        // non-numeric value throws NumberFormatException. The pattern has no year.
        holder.mTvDate.setText(sdf.format(new Date(Long.parseLong(mRoute.getAdd_time()) * 1000)));

        // City, district and address each go on their own line inside a single TextView.
        String from = mRoute.getFrom_city() + "\n" + mRoute.getFrom_district() + "\n" + mRoute.getFrom_address();
        holder.mTvStart.setText(from);

        String to = mRoute.getTo_city() + "\n" + mRoute.getTo_district() + "\n" + mRoute.getTo_address();
        holder.mTvEnd.setText(to);

        holder.mTvPrice.setText(mRoute.getOrder_amount());

        // 未完成支付
        if ("4".equals(mRoute.getOrder_status())) {
            holder.mTvState.setText("发起收款");
            holder.mTvPay.setVisibility(View.VISIBLE);

            // This runs on every bind of a status "4" row, including re-binds after scrolling, so
            // the callback can receive the same view more than once.
            callback.callback(holder.mTvPay, mRoute, OnClickListener.Type.type_1);

        } else if ("0".equals(mRoute.getOrder_status())) {
            holder.mTvState.setText("发单");
            holder.mTvPay.setVisibility(View.GONE);
        } else if ("1".equals(mRoute.getOrder_status())) {
            holder.mTvState.setText("已抢单");
            holder.mTvPay.setVisibility(View.GONE);
        } else if ("2".equals(mRoute.getOrder_status())) {
            holder.mTvState.setText("开始行程");
            holder.mTvPay.setVisibility(View.GONE);
        } else if ("3".equals(mRoute.getOrder_status())) {
            holder.mTvState.setText("到达目的地");
            holder.mTvPay.setVisibility(View.GONE);
        } else if ("5".equals(mRoute.getOrder_status())) {
            holder.mTvState.setText("已付款");
            holder.mTvPay.setVisibility(View.GONE);
        } else if ("-1".equals(mRoute.getOrder_status())) {
            holder.mTvState.setText("用户取消");
            holder.mTvPay.setVisibility(View.GONE);
        } else if ("-2".equals(mRoute.getOrder_status())) {
            holder.mTvState.setText("司机取消 ");
            holder.mTvPay.setVisibility(View.GONE);
        } else if ("-3".equals(mRoute.getOrder_status())) {
            holder.mTvState.setText("超时取消");
            holder.mTvPay.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caching the holder in the view's tag means findViewById runs once per inflated view, not
     * once per bind.
     */
    private ViewHolder getViewHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private final class ViewHolder {
        private TextView mTvDate, mTvStart, mTvEnd, mTvPrice, mTvPay, mTvState;

        public ViewHolder(View view) {
            mTvDate = (TextView) view.findViewById(R.id.tv_time);
            mTvStart = (TextView) view.findViewById(R.id.tv_start);
            mTvEnd = (TextView) view.findViewById(R.id.tv_end);
            mTvPrice = (TextView) view.findViewById(R.id.price);
            mTvPay = (TextView) view.findViewById(R.id.tv_pay);
            mTvState = (TextView) view.findViewById(R.id.tv_state);

        }
    }
}
