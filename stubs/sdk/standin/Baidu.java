/*
 * Stand-in support for the Baidu map, location and search stand-ins: places as Baidu types, Baidu's city codes
 * (for the cities the places data holds), and delivery of answers on the main looper as the SDKs do.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

public final class Baidu {

    private Baidu() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static PoiInfo poi(Places.Place p) {
        PoiInfo info = new PoiInfo();
        info.name = p.name;
        info.address = p.address;
        info.city = p.city;
        info.location = new LatLng(p.lat, p.lng);
        return info;
    }

    /** A place's address without its district: the street (and number). */
    public static String street(Places.Place p) {
        return p.address.startsWith(p.district) ? p.address.substring(p.district.length()) : p.address;
    }

    /** Full address: city, district, street. */
    public static String address(Places.Place p) {
        return p.city + p.district + street(p);
    }

    /** Baidu's city code; null for a city it is not known for. */
    public static String cityCode(String city) {
        if (Places.sameCity(city, "北京")) return "131";
        if (Places.sameCity(city, "上海")) return "289";
        if (Places.sameCity(city, "青岛")) return "236";
        return null;
    }
}
