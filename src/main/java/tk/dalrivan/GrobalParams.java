/*
 * Holds the server endpoints of this version as string constants built on one base address. API is
 * computed once when the class is initialized, and all the other constants concatenate onto it, so
 * they keep that value for the life of the process.
 */
package tk.dalrivan;

import com.pellelin.user.Http.HttpHelper;

/**
 * Server addresses of this version of the app, pointed at the system property "server.url" by
 * HttpHelper.toServer.
 */
public class GrobalParams {

    public static final String API = HttpHelper.toServer("http://api.example/api/");

    /**
     * The groups below are told apart by the path segment after API: base, user, pcUser, phUser
     * and Index/article.
     */
    public static final String getServerTime = API + "base/getServerTime";
    public static final String getRouteStart = API + "base/getRouteStart";
    public static final String getRouteEnd = API + "base/getRouteEnd";
    public static final String getDistance = API + "base/getDistance";

    public static final String sendSmsCode = API + "user/sendSmsCode";
    public static final String login = API + "user/login";
    public static final String getLoginByPswd = API + "user/getLoginByPswd";
    public static final String bindPswd = API + "user/bindPswd";
    /** Used with String.format(userInfo, "profile"). */
    public static final String userInfo = API + "user/%s";
    public static final String editUserInfo = API + "user/editUserInfo";
    public static final String addressList = API + "user/addressList";
    public static final String addAddress = API + "user/addAddress";
    public static final String msgNotice = API + "user/msgNotice";
    public static final String creditLog = API + "user/creditLog";
    public static final String nearDriver = API + "user/nearDriver";
    public static final String cancelOrder = API + "user/cancelOrder";
    public static final String orderDetail = API + "user/orderDetail";
    public static final String orderList = API + "user/orderList";
    public static final String comment = API + "user/comment";
    public static final String pay = API + "user/pay";
    public static final String recharge = API + "user/recharge";
    public static final String rechargeFavorable = API + "user/rechargeFavorable";

    /**
     * pcUser's payP and cancel also take parcel orders, as their comments say, while phUser has
     * its own send and list calls.
     */
    public static final String sendPc = API + "pcUser/sendPc";
    public static final String pcOrderList = API + "pcUser/pcOrderList";
    /** Pays a carpool ("c" + id) or parcel ("h" + id) order. */
    public static final String payP = API + "pcUser/payP";
    /** Cancels a carpool (type 1) or parcel (type 2) order. */
    public static final String cancel = API + "pcUser/cancel";
    public static final String sendPh = API + "phUser/sendPh";
    public static final String phOrderList = API + "phUser/phOrderList";

    /**
     * These differ only in the article id that ends the path.
     */
    public static final String lxwm = API + "Index/article/id/lxwm";
    public static final String bzfk = API + "Index/article/id/bzfk";
    public static final String fltk = API + "Index/article/id/fltk";
    public static final String kfybz = API + "Index/article/id/kfybz";
    public static final String yhzn = API + "Index/article/id/yhzn";
    public static final String sjzm = API + "Index/article/id/sjzm";
}
