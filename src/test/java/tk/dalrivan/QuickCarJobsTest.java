/*
 * Takes a quick-car order through every screen it passes: picking the destination, waiting for a
 * driver, the driver coming, the trip, trip detail with payment and comment, and the fare screen.
 * The test server moves each order by hand through being taken, boarded, arrived, finished and
 * paid, and each test then checks which screen the app starts next and which status the server
 * records. order and booked also save a UserCallCarInfo row with the order number, the row the
 * home screen keeps for the current order. driverTakes opens the waiting screen before the driver
 * accepts, so the intent it returns is the one the app itself builds for the driver-coming screen.
 */
package tk.dalrivan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.pellelin.user.Activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Places;
import tk.dalrivan.activity.CarCallActivity;
import tk.dalrivan.activity.CarComeActivity;
import tk.dalrivan.activity.CarPayActivity;
import tk.dalrivan.activity.CarRouteActivity;
import tk.dalrivan.activity.DestinationActivity;
import tk.dalrivan.activity.MapRouteActivity;
import tk.dalrivan.activity.SendCommentActivity;
import tk.dalrivan.activity.person.RouteDetailActivity;
import tk.dalrivan.amap.RouteTask;
import tk.dalrivan.bean.db.CurrentLocationInfo;
import tk.dalrivan.bean.db.UserCallCarInfo;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Destination, a quick car from the wait to the trip, trip detail, fare payment. */
public class QuickCarJobsTest extends DalrivanTest {

    /** A quick-car order between two places, and the row the home screen keeps for it. */
    private String order(String from, String to) {
        // Logs in again for each order, so every order comes from the same account the screens
        // use.
        return kept(server.placeOrder(login(), place(from), place(to)));
    }

    private static String kept(String oid) {
        UserCallCarInfo row = new UserCallCarInfo();
        row.setOid(oid);
        // Each call adds a new row and keeps the earlier ones.
        row.saveFast();
        return oid;
    }

    /** A quick-car order booked an hour ahead, taken by a driver. */
    private String booked(String from, String to) {
        // The start time is in seconds, one hour from now.
        String oid = server.placeOrder(login(), place(from), place(to), System.currentTimeMillis() / 1000 + 3600);
        server.accept(oid);
        return kept(oid);
    }

    private static Places.Place place(String name) {
        return Places.search(name, "").get(0);
    }

    private static BaiduMap map(Activity screen, int id) {
        return ((MapView) screen.findViewById(id)).getMap();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Waiting for a car up to the driver taking the order: what CarCallActivity hands CarComeActivity. */
    private Intent driverTakes(String oid) {
        // The position is set before the waiting screen starts, since that screen draws the map
        // around it.
        locate(39.9087, 116.3975);
        CarCallActivity call = start(CarCallActivity.class);
        // The driver accepts only after the waiting screen is up, so the screen has to notice the
        // change itself.
        server.accept(oid);
        return next(call);
    }

    @Test
    public void destinationFromSearchOrHome() throws Exception {
        login();
        // Saves a home address for the account before the destination screen opens, so it can show
        // it.
        post("user/addAddress", "type", "home", "address", "国贸|||朝阳区建国门外大街1号", "location", "39.9088,116.4597");
        CurrentLocationInfo here = new CurrentLocationInfo();
        here.setCity("北京市");
        here.saveFast();
        // Static flag set before the screen is started.
        HomeActivity.mIsSelectDestine = true;
        DestinationActivity pick = start(DestinationActivity.class);
        assertEquals("你要去哪儿", ((EditText) pick.findViewById(R.id.et_address)).getHint().toString());
        waitFor(() -> "国贸".equals(text(pick, R.id.home)));
        type(pick, R.id.et_address, "西单");
        ListView list = (ListView) pick.findViewById(R.id.recommend_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        Shadows.shadowOf(list).performItemClick(0);
        // Picking a search result sets the end point of the shared RouteTask and returns
        // RESULT_OK.
        assertEquals("西单", RouteTask.getInstance(pick).getEndPoint().getDistrict());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pick).getResultCode());

        DestinationActivity home = start(DestinationActivity.class);
        waitFor(() -> "国贸".equals(text(home, R.id.home)));
        click(home, R.id.home);
        // Tapping home sets the end point to the saved address, longitude 116.4597.
        assertEquals(116.4597, RouteTask.getInstance(home).getEndPoint().getLongitude(), 1e-6);
        assertTrue(home.isFinishing());
    }

    @Test
    public void waitForACarThenCancelOrTheDriverTakesIt() {
        String first = order("天安门", "国贸");
        locate(39.9087, 116.3975);
        CarCallActivity call = start(CarCallActivity.class);
        // The map shows something only after the screen has set itself up, so the cancel is tried
        // after that.
        waitFor(() -> !map(call, R.id.map).getOverlays().isEmpty());
        click(call, R.id.tv_top_right);
        confirm();
        waitFor(call::isFinishing);
        // The server marks a cancelled order with status "-1".
        assertEquals("-1", server.orderStatus(first));

        String second = order("王府井", "西单");
        CarCallActivity counting = start(CarCallActivity.class);
        // Still open after 59 idle steps and closed after one more, so the wait screen gives up at
        // exactly 60.
        idle(59);
        assertFalse(counting.isFinishing());
        idle(1);
        assertTrue(counting.isFinishing());
        Intent come = driverTakes(second);
        assertEquals(CarComeActivity.class.getName(), started(come));
        // The driver details handed on carry the op value of a taken order.
        assertTrue(come.getStringExtra("driver_info").contains("\"qiang\""));
        // The same details are stored under driverInfo, where my trips finds them later.
        assertEquals(come.getStringExtra("driver_info"), SpUtils.getString("driverInfo", ""));
    }

    @Test
    public void driverComingCalledCancelledOrFollowedUntilOnBoardOrFinished() {
        String cancelled = order("天安门", "国贸");
        CarComeActivity coming = start(CarComeActivity.class, driverTakes(cancelled));
        assertTrue(text(coming, R.id.tv_name).endsWith("师傅"));
        // The tip shows distance and minutes only after the driver position arrives.
        waitFor(() -> text(coming, R.id.tv_tip).startsWith("距您"));
        assertTrue(text(coming, R.id.tv_tip).contains("分钟"));
        click(coming, R.id.iv_call_phone);
        // The dial intent uses the number the screen shows.
        assertEquals("tel:" + text(coming, R.id.tv_num), next(coming).getDataString());
        click(coming, R.id.tv_top_right);
        confirm();
        waitFor(coming::isFinishing);
        assertEquals("-1", server.orderStatus(cancelled));

        String dropped = order("西单", "国贸");
        start(CarComeActivity.class, driverTakes(dropped));
        server.driverCancel(dropped);
        // A driver giving up is noticed by the screen without any tap, and shown as a toast.
        waitFor(toastIs("司机取消了订单,请重新下单"));

        String oid = order("西单", "王府井");
        Intent come = driverTakes(oid);
        CarComeActivity followed = start(CarComeActivity.class, come);
        waitFor(() -> text(followed, R.id.tv_tip).startsWith("距您"));
        click(followed, R.id.togglemap);
        Intent mapIntent = next(followed);
        assertEquals(MapRouteActivity.class.getName(), started(mapIntent));
        MapRouteActivity tracking = start(MapRouteActivity.class, mapIntent);
        // The tracking map has to draw at least one overlay before it is closed.
        waitFor(() -> !map(tracking, R.id.map).getOverlays().isEmpty());
        tracking.finish();

        server.onBoard(oid);
        // Boarding the order on the server is enough for the coming screen to move on to the trip
        // screen.
        Intent onCar = next(followed);
        assertEquals(CarRouteActivity.class.getName(), started(onCar));
        assertEquals(oid, onCar.getStringExtra("order_sn"));

        // Opened again from the same intent, the screen must follow a finished order straight to
        // the trip detail.
        CarComeActivity again = start(CarComeActivity.class, come);
        server.finish(oid);
        Intent detail = next(again);
        assertEquals(RouteDetailActivity.class.getName(), started(detail));
        assertEquals(oid, detail.getStringExtra("key_intent_oid"));
    }

    @Test
    public void driverComingWithNoDriverKeptOnThisDevice() {
        String oid = order("天安门", "国贸");
        server.accept(oid);
        // as my trips opens it when no driver info was kept
        CarComeActivity coming = start(CarComeActivity.class, new Intent().putExtra("order_sn", oid).putExtra("driver_info", ""));
        click(coming, R.id.togglemap);
        // Waits until no popup is left open after the map toggle.
        waitFor(() -> PopUtils.getPopContext() == null);
        coming.onBackPressed();
        // Back must not start another screen when no driver details are kept.
        assertNull(Shadows.shadowOf(coming).getNextStartedActivity());
    }

    @Test
    public void onTheTripThenPay() {
        String oid = order("天安门", "国贸");
        server.accept(oid);
        server.onBoard(oid);
        locate(39.9087, 116.3975);
        CarRouteActivity trip = start(CarRouteActivity.class, new Intent().putExtra("order_sn", oid));
        // More than one overlay, so the route is drawn as well as the position.
        waitFor(() -> map(trip, R.id.map_view).getOverlays().size() > 1);
        click(trip, R.id.btn_pay);
        // Paying before the driver asks for payment only shows a toast.
        waitFor(toastIs("司机还没申请付款"));
        server.arrive(oid);
        waitFor(() -> "已到达目的地".equals(text(trip, R.id.tv_tip)));
        server.finish(oid);
        // The pay button text changes once the trip is finished.
        waitFor(() -> "立即付款".equals(text(trip, R.id.btn_pay)));
        click(trip, R.id.btn_pay);
        Intent detail = next(trip);
        assertEquals(RouteDetailActivity.class.getName(), started(detail));
        assertEquals(oid, detail.getStringExtra("key_intent_oid"));
    }

    @Test
    public void tripAwaitingPaymentPaysTheTripOpened() {
        // Leaves a row for another order on this device, so the screen has to pay the order named
        // in its intent, not the kept one.
        order("西单", "王府井"); // the row an earlier trip left on this device
        String oid = server.placeOrder(login(), place("天安门"), place("国贸"));
        server.accept(oid);
        server.onBoard(oid);
        server.finish(oid);
        // State 4 opens the trip screen as an order awaiting payment.
        CarRouteActivity trip = start(CarRouteActivity.class, new Intent().putExtra("order_sn", oid).putExtra("state", 4));
        waitFor(() -> PopUtils.getPopContext() == null);
        click(trip, R.id.btn_pay);
        assertEquals(oid, next(trip).getStringExtra("key_intent_oid"));
    }

    @Test
    public void tripDetailGivesUpOrPaysByBalanceNotByWalletAppsThenComment() throws Exception {
        login();
        server.addBalance(PHONE, 200);
        // Both orders are booked ahead and taken; the first one is the one given up.
        String givenUp = booked("天安门", "国贸"), oid = booked("西单", "王府井");
        RouteDetailActivity giveUp = start(RouteDetailActivity.class, new Intent().putExtra("key_intent_oid", givenUp));
        // For an order not yet boarded the main button offers to give it up.
        waitFor(() -> "放弃订单".equals(text(giveUp, R.id.btn_sure)));
        click(giveUp, R.id.btn_sure);
        waitFor(() -> "-1".equals(server.orderStatus(givenUp)));

        server.onBoard(oid);
        server.finish(oid);
        RouteDetailActivity detail = start(RouteDetailActivity.class, new Intent().putExtra("key_intent_oid", oid));
        waitFor(() -> text(detail, R.id.tv_price).length() > 0);
        String fare = text(detail, R.id.tv_price);
        click(detail, R.id.ll_wx_pay);
        click(detail, R.id.btn_sure);
        waitFor(() -> server.lastTradeNo(PHONE) != null);
        // Kept so the Alipay attempt can be told apart by a new trade number.
        String weChat = server.lastTradeNo(PHONE);
        int toasts = ShadowToast.shownToastCount();
        click(detail, R.id.ll_ali_pay);
        click(detail, R.id.btn_sure);
        // The Alipay attempt also makes a trade number and ends with a toast; neither app payment
        // changes the order, which stays at "5".
        waitFor(() -> !weChat.equals(server.lastTradeNo(PHONE)) && ShadowToast.shownToastCount() > toasts);
        assertEquals("5", server.orderStatus(oid));
        click(detail, R.id.ll_ye_pay);
        click(detail, R.id.btn_sure);
        waitFor(() -> "评价订单".equals(text(detail, R.id.btn_sure)));
        assertEquals("6", server.orderStatus(oid));
        // A balance payment marks the order "6" and takes exactly the shown fare from the 200.
        assertEquals(200 - Double.parseDouble(fare), server.balance(PHONE), 0.001);

        click(detail, R.id.btn_sure);
        Intent commenting = next(detail);
        assertEquals(SendCommentActivity.class.getName(), started(commenting));
        SendCommentActivity comment = start(SendCommentActivity.class, commenting);
        android.view.ViewGroup stars = (android.view.ViewGroup) comment.findViewById(R.id.ll_parent);
        // Picks the fourth star.
        stars.getChildAt(3).performClick();
        type(comment, R.id.et_comment, "司机很准时");
        click(comment, R.id.btn_send);
        waitFor(toastIs("感谢您的评价"));
        assertTrue(comment.isFinishing());
    }

    @Test
    public void tripDetailPaidByWeChatOpensTheCommentOnce() {
        String oid = booked("西单", "王府井");
        server.onBoard(oid);
        server.finish(oid);
        RouteDetailActivity detail = start(RouteDetailActivity.class, new Intent().putExtra("key_intent_oid", oid));
        waitFor(() -> text(detail, R.id.tv_price).length() > 0);
        click(detail, R.id.ll_wx_pay);
        click(detail, R.id.btn_sure);
        Dialog paying = latestDialog();
        // After the WeChat attempt the detail is asked for again; the wait ends once a new dialog
        // has replaced the paying one and closed.
        waitFor(() -> latestDialog() != paying && !latestDialog().isShowing()); // the detail is asked again
        server.markPaid(oid);
        // The app listens for this local broadcast as the sign that the WeChat payment succeeded.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("com.ppkc.wxpay.success")); // WeChat's success
        ShadowLooper.idleMainLooper();
        assertEquals(SendCommentActivity.class.getName(), started(next(detail)));
        // The comment screen is started once only.
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void farePaidByBalanceThenComment() {
        String oid = order("天安门", "国贸");
        server.accept(oid);
        server.onBoard(oid);
        server.finish(oid);
        server.addBalance(PHONE, 200);
        // The fare screen builds itself from this JSON alone, so the numbers shown come from it.
        String fare = "{\"order_sn\":\"" + oid + "\",\"amount\":\"35.00\",\"mileage\":\"8.2\",\"fee\":\"29.00\","
                + "\"use_time\":1200,\"time_fee\":\"6.00\",\"from_position\":\"天安门\",\"to_position\":\"国贸\","
                + "\"pay_type\":\"online\",\"mobile\":\"13900001001\"}";
        CarPayActivity pay = start(CarPayActivity.class, new Intent().putExtra(CarPayActivity.ROUTE_FARE, fare));
        assertEquals("35.00", text(pay, R.id.tv_total_fare));
        // use_time is in seconds: 1200 / 60 gives 20 minutes.
        assertEquals("时长20分钟", text(pay, R.id.tv_use_time));
        click(pay, R.id.iv_call_phone);
        Intent dial = next(pay);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial number is the mobile field of the fare.
        assertEquals("tel:13900001001", dial.getDataString());
        click(pay, R.id.srb_ye_pay);
        click(pay, R.id.btn_pay);
        assertEquals(SendCommentActivity.class.getName(), started(next(pay)));
        assertEquals("6", server.orderStatus(oid));
        // Paying from the balance must change it from the 200 added above.
        assertFalse(server.balance(PHONE) == 200);
    }

    @Test
    public void fareInCashThenComment() {
        String oid = order("天安门", "国贸");
        server.accept(oid);
        server.onBoard(oid);
        server.finish(oid);
        String fare = "{\"order_sn\":\"" + oid + "\",\"amount\":\"35.00\",\"pay_type\":\"cash\"}";
        CarPayActivity pay = start(CarPayActivity.class, new Intent().putExtra(CarPayActivity.ROUTE_FARE, fare));
        // A cash fare needs no payment choice: the pay button goes straight to the comment.
        click(pay, R.id.btn_pay);
        assertEquals(SendCommentActivity.class.getName(), started(next(pay)));
        assertEquals("6", server.orderStatus(oid));
    }
}
