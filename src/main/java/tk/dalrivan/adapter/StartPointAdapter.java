/*
 * Shows each start point from the list passed to the constructor as a two-line row, address over
 * city and district; the list is kept by reference.
 */
package tk.dalrivan.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tk.dalrivan.bean.RouteStartBean;

/** The start points of the carpool routes. */
public class StartPointAdapter extends MyBaseAdapter {

    private final List<RouteStartBean.DataBean.ResultBean> mPoints;

    public StartPointAdapter(List<RouteStartBean.DataBean.ResultBean> points) {
        mPoints = points;
    }

    @Override
    public int getCount() {
        return mPoints.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteStartBean.DataBean.ResultBean p = mPoints.get(position);
        // The second line is city and district joined by a middle dot, e.g. "A·B"; unlike the
        // end-point rows it carries no fare.
        return TwoLines.bind(convertView, parent, p.getFrom_address(), p.getFrom_city() + "·" + p.getFrom_district());
    }
}
