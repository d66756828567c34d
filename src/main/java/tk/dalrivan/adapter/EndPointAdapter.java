/*
 * Shows each route end point from the list passed to the constructor as a two-line row; the list
 * is kept by reference, not copied.
 */
package tk.dalrivan.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tk.dalrivan.bean.RouteEndBean;

/** The end points of the routes from the chosen start, with their fares. */
public class EndPointAdapter extends MyBaseAdapter {

    private final List<RouteEndBean.DataBean.ResultBean> mPoints;

    public EndPointAdapter(List<RouteEndBean.DataBean.ResultBean> points) {
        mPoints = points;
    }

    @Override
    public int getCount() {
        return mPoints.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteEndBean.DataBean.ResultBean p = mPoints.get(position);
        // The second line joins city and district with a middle dot, then two spaces and the fare
        // with 元: city A, district B, fare 12 gives "A·B  12元".
        return TwoLines.bind(convertView, parent, p.getTo_address(),
                p.getTo_city() + "·" + p.getTo_district() + "  " + p.getFare() + "元");
    }
}
