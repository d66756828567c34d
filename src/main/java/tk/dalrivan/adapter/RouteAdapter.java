/*
 * Binds RouteItem rows to recycled list views. Each row shows the creation time, a status label,
 * an icon for a real-time or scheduled order, the total fare, and the start and end positions. The
 * list is kept exactly as passed, and getCount treats null as empty. getView inflates a layout
 * only when no view is recycled and reuses the ViewHolder stored in the view's tag.
 */
package tk.dalrivan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tk.dalrivan.R;
import tk.dalrivan.bean.person.RouteItem;

public class RouteAdapter extends MyBaseAdapter {
    private List<RouteItem> mRouteItems;
    private RouteItem mRouteItem;

    /**
     * The list is stored by reference, not copied; a null list makes getCount return 0.
     */
    public RouteAdapter(List<RouteItem> routeBeans) {
        this.mRouteItems = routeBeans;
    }

    @Override
    public int getCount() {
        return mRouteItems == null ? 0 : mRouteItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_person_route, null);
        }

        ViewHolder holder = getViewHolder(convertView);

        mRouteItem = mRouteItems.get(position);
/*
            1	已抢单
            2	到达指定地点
            3	接到乘客
            4	到达目的地
            5	发起收款
            6	已完成
            -1	乘客取消
            -2	司机取消
            -3	订单超时*/
        // 时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // create_time is in seconds and is scaled by 1000 to give Date milliseconds; this pattern
        // includes the year. A non-numeric value throws NumberFormatException.
        holder.mTvDate.setText(sdf.format(new Date(Long.parseLong(mRouteItem.getCreate_time()) * 1000)));

        // 订单状态
        switch (mRouteItem.getStatus()) {
            case "1": // 已抢单
                holder.mTvStatus.setText("已抢单");
                break;

            case "2": // 到达指定地点
                holder.mTvStatus.setText("到达指定地点");
                break;

            case "3": // 接到乘客
                holder.mTvStatus.setText("接到乘客");
                break;

            case "4": // 到达目的地
                holder.mTvStatus.setText("到达目的地");
                break;

            case "5": // 发起收款
                holder.mTvStatus.setText("发起收款");
                break;

            case "6": // 已完成
                holder.mTvStatus.setText("已完成");
                // For status "6", a comment_status of exactly "0" selects the not-yet-reviewed
                // label; any other value, null included, selects the reviewed label.
                if ("0".equals(mRouteItem.getComment_status())) {
                    holder.mTvStatus.setText("已完成但未评价");
                } else {
                    holder.mTvStatus.setText("已完成已评价");
                }
                break;

            case "-1": // 乘客取消
                holder.mTvStatus.setText("乘客取消");
                break;

            case "-2": // 司机取消
                holder.mTvStatus.setText("司机取消");
                break;

            case "-3": // 订单超时
                holder.mTvStatus.setText("订单超时");
                break;
            default:
                break;
        }

        // start_time is compared as a string, so any value other than exactly "0" counts as a
        // scheduled order.
        if (mRouteItem.getStart_time().equals("0")) {
            //实时订单
            holder.dd_type.setImageResource(R.drawable.shishidingdan);
        } else {
            //预约订单
            holder.dd_type.setImageResource(R.drawable.yuyuedingdan);
        }

        // The amount is inserted as it stands, for example "25.5" gives 总费用:25.5元.
        String mFare = "总费用:" + mRouteItem.getAmount() + "元";
        holder.mTvFare.setText(mFare);

        // Each "|||" separator becomes a line break, so "A|||B" is shown on two lines.
        holder.mTvStart.setText(mRouteItem.getFrom_position().replace("|||", "\n"));
        holder.mTvEnd.setText(mRouteItem.getTo_position().replace("|||", "\n"));

        return convertView;
    }

    private ViewHolder getViewHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private final class ViewHolder {
        private TextView mTvDate, mTvFare, mTvStatus, mTvStart, mTvEnd;
        private ImageView dd_type;
        public ViewHolder(View view) {
            mTvDate = (TextView) view.findViewById(R.id.tv_date);
            mTvFare = (TextView) view.findViewById(R.id.tv_fare);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            mTvStart = (TextView) view.findViewById(R.id.tv_start);
            mTvEnd = (TextView) view.findViewById(R.id.tv_end);
            dd_type = (ImageView) view.findViewById(R.id.dd_type);
        }
    }

}
