/*
 * Turns the direction between two map points into a rotation angle in degrees for the driver icon,
 * using latitude change over longitude change as the slope.
 */
package tk.dalrivan.baidumap;

import com.baidu.mapapi.model.LatLng;

public class MoveCarUtils {

    /**
     * 角度的计算规则：
     * 通过获取两个点的角度，来确定司机位置图标的最终角度
     *
     * @return 返回角度
     */
    public static double getAngle(LatLng fromPoint, LatLng toPoint) {

        double slope = getSlope(fromPoint, toPoint);
        double angle = 0;

        //通过两个点的经纬度，判断出角度
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                angle = 0;
            } else {
                angle = 180;
            }
            return angle;
        }
        float deltAngle = 0;
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        angle = Math.atan(slope);
        // Example: from (0,0) to (1,1) the slope is 1 and atan gives 45 degrees with no 180
        // offset, so the result is -45; equal longitudes return 0 heading north and 180 otherwise.
        angle = 180 * (angle / Math.PI) + deltAngle - 90;

        return angle;
    }

    private static double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;

    }
}
