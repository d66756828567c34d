/*
 * Follows the carpool and parcel jobs through their screens against the test server that
 * DalrivanTest holds. A driver taking an order is played with server.accept, and the end of the
 * trip with server.finish. Each screen is started from the intent that the previous one launched,
 * taken with next, so the steps within a test have to keep their order. carpool() books orders
 * straight over post without the publish screen, which seeds the cancel and history cases. The
 * time-zone test swaps the JVM default zone and restores it in finally, so later tests see the
 * normal zone.
 */
package tk.dalrivan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import tk.dalrivan.activity.DriverGetOrderActivity;
import tk.dalrivan.activity.HistRouteActivity;
import tk.dalrivan.activity.PCPublishActivity;
import tk.dalrivan.activity.PHPublishActivity;
import tk.dalrivan.activity.PayActivity;
import tk.dalrivan.activity.PhWaitDriverActivity;
import tk.dalrivan.activity.WaitDriverActivity;
import tk.dalrivan.bean.db.PersonInfo;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.view.PickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Carpool from publishing to payment, parcels, order history. */
public class CarpoolJobsTest extends DalrivanTest {

    /** Picks the first start point and the first end point offered, as the user taps them. */
    private static void pickRoute(Activity publish) {
        // Each list is clicked only after it becomes visible, because performItemClick on a hidden
        // list would choose nothing.
        click(publish, R.id.tv_loc_begin);
        final ListView starts = (ListView) publish.findViewById(R.id.list_start_point);
        waitFor(() -> starts.getVisibility() == View.VISIBLE);
        Shadows.shadowOf(starts).performItemClick(0);
        // The end list is opened after a start is chosen; the next test shows that the end points
        // depend on that start.
        click(publish, R.id.tv_loc_end);
        final ListView ends = (ListView) publish.findViewById(R.id.list_end_point);
        waitFor(() -> ends.getVisibility() == View.VISIBLE);
        Shadows.shadowOf(ends).performItemClick(0);
    }

    /** A carpool of one booked on an earlier visit; its id. */
    private String carpool() throws Exception {
        // Books one person on route 5001 from the coordinates the tests locate at, and reads the
        // new order's id at data.result.id; a reply without that path throws a JSONException.
        return new org.json.JSONObject(post("pcUser/sendPc", "route_id", "5001", "people", "1", "start_time", "0",
                "location", "39.9087,116.3975", "address", "东城区|||天安门")).getJSONObject("data").getJSONObject("result").getString("id");
    }

    @Test
    public void carpoolPublishedTakenAndPaidByBalanceOrCancelled() throws Exception {
        login();
        // A balance of 2000 lets the balance payment cover the fare; the final check subtracts the
        // price from this figure.
        server.addBalance(PHONE, 2000);
        // These are the same coordinates that carpool() sends as its location.
        locate(39.9087, 116.3975);
        PCPublishActivity publish = start(PCPublishActivity.class);
        pickRoute(publish);
        // The fare is read before the party grows to two, and the waiting intent must still carry
        // this same text as its price.
        String fare = text(publish, R.id.price);
        click(publish, R.id.tv_people);
        // Confirming the people dialog without touching it yields "2人".
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("2人", text(publish, R.id.tv_people));
        click(publish, R.id.tv_time_begin);
        Dialog time = latestDialog();
        ((PickerView) time.findViewById(R.id.time_picker1)).setSelected("明天");
        time.findViewById(R.id.tv_ok).performClick();
        assertTrue(text(publish, R.id.tv_time_begin).startsWith("明天"));
        click(publish, R.id.btn_publish);
        // The intent to the waiting screen carries both the price and the new order's id.
        Intent wait = next(publish);
        assertEquals(fare, wait.getStringExtra("price"));

        WaitDriverActivity waiting = start(WaitDriverActivity.class, wait);
        String id = wait.getStringExtra("id");
        // Once the server marks the order taken, the waiting screen starts DriverGetOrderActivity
        // on its own.
        server.accept(id);
        Intent taken = next(waiting);
        assertEquals(DriverGetOrderActivity.class.getName(), taken.getComponent().getClassName());
        DriverGetOrderActivity driver = start(DriverGetOrderActivity.class, taken);
        assertEquals("订单总人数：2人", text(driver, R.id.tv_order_num));
        click(driver, R.id.iv_phone);
        // The phone and SMS icons both use the number shown in tv_driver, as tel: and smsto: Uris
        // respectively.
        assertEquals("tel:" + text(driver, R.id.tv_driver), next(driver).getDataString());
        click(driver, R.id.iv_sms);
        assertEquals("smsto:" + text(driver, R.id.tv_driver), next(driver).getDataString());
        // Finishing the trip makes the driver screen start payment with from set to pc.
        server.finish(id);
        Intent pay = next(driver);
        assertEquals("pc", pay.getStringExtra("from"));

        PayActivity paying = start(PayActivity.class, pay);
        // Selects the balance option before pressing pay.
        click(paying, R.id.srb_ye_czye_pay);
        click(paying, R.id.btn_czye_pay);
        // The ll_chonggong panel turning visible is the sign that the payment went through.
        waitFor(() -> paying.findViewById(R.id.ll_chonggong).getVisibility() == View.VISIBLE);
        assertEquals("5", server.orderStatus(id));
        // Balance after payment is 2000 minus the price carried in the payment intent, within
        // 0.001.
        assertEquals(2000 - Double.parseDouble(pay.getStringExtra("price")), server.balance(PHONE), 0.001);

        // cancelled while waiting, and once taken
        String[] others = {carpool(), carpool()};
        // Only the second order is taken, so one cancel happens on the waiting screen and the
        // other on the taken screen.
        server.accept(others[1]);
        // The earlier intents are reused with the id swapped, so each screen opens on its own
        // order; confirm answers the question that the cancel raises.
        click(start(WaitDriverActivity.class, new Intent(wait).putExtra("id", others[0])), R.id.tv_top_right);
        confirm();
        start(DriverGetOrderActivity.class, new Intent(taken).putExtra("id", others[1])).onBackPressed();
        confirm();
        // Both cancels reach the server as status -1.
        waitFor(() -> "-1".equals(server.orderStatus(others[0])) && "-1".equals(server.orderStatus(others[1])));
    }

    @Test
    public void anotherStartPointOffersItsOwnEndPoints() {
        login();
        locate(39.9087, 116.3975);
        // The same route check runs on both the carpool and the parcel publish screens.
        for (Activity publish : new Activity[]{start(PCPublishActivity.class), start(PHPublishActivity.class)}) {
            pickRoute(publish);
            String end = text(publish, R.id.tv_loc_end);
            click(publish, R.id.tv_loc_begin);
            ListView starts = (ListView) publish.findViewById(R.id.list_start_point);
            // Choosing the last start point, in another city, has to replace the end points, so
            // the first end offered differs from before.
            Shadows.shadowOf(starts).performItemClick(starts.getCount() - 1); // another city's
            click(publish, R.id.tv_loc_end);
            ListView ends = (ListView) publish.findViewById(R.id.list_end_point);
            waitFor(() -> ends.getVisibility() == View.VISIBLE);
            Shadows.shadowOf(ends).performItemClick(0);
            assertNotEquals(end, text(publish, R.id.tv_loc_end));
        }
    }

    @Test
    public void publishScreensCloseWithoutTheLocationPermission() {
        login();
        // Without coarse location permission, both publish screens finish as soon as they start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_COARSE_LOCATION");
        assertTrue(start(PCPublishActivity.class).isFinishing());
        assertTrue(start(PHPublishActivity.class).isFinishing());
    }

    @Test
    public void parcelPublishedThenTaken() {
        login();
        locate(39.9087, 116.3975);
        PHPublishActivity publish = start(PHPublishActivity.class);
        // Waits until a PersonInfo row is stored before filling the form; the waiting screen later
        // shows PHONE as the sender.
        waitFor(() -> PersonInfo.findFirst(PersonInfo.class) != null);
        pickRoute(publish);
        // On the parcel screen, tv_people and tv_time_begin take typed text: the goods, and the
        // receiver's name that tv_receiver_nick shows later.
        type(publish, R.id.tv_people, "文件");
        type(publish, R.id.tv_time_begin, "李四");
        type(publish, R.id.tv_phone, "13900000000");
        click(publish, R.id.btn_publish);
        Intent wait = next(publish);
        assertEquals(PhWaitDriverActivity.class.getName(), wait.getComponent().getClassName());

        PhWaitDriverActivity waiting = start(PhWaitDriverActivity.class, wait);
        assertEquals(PHONE, text(waiting, R.id.tv_send_phone));
        assertEquals("李四", text(waiting, R.id.tv_receiver_nick));
        server.accept(wait.getStringExtra("id"));
        Intent taken = next(waiting);
        assertEquals(DriverGetOrderActivity.class.getName(), taken.getComponent().getClassName());
        // An order taken from the parcel flow reaches the driver screen marked PH.
        assertEquals("PH", taken.getStringExtra("from"));
    }

    @Test
    public void historyPaysAndOpensTakenOrders() throws Exception {
        login();
        String[] ids = {carpool(), carpool()};
        server.accept(ids[0]);
        server.accept(ids[1]);
        // Only the second order is finished, so it is the one that asks for payment.
        server.finish(ids[1]);
        HistRouteActivity history = start(HistRouteActivity.class, new Intent().putExtra("from", "pc"));
        final ListView list = (ListView) history.findViewById(R.id.lv_route);
        // The list holds the orders plus two extra rows: two orders make 4 here, one makes 3 in
        // the next test. The last row is the load-more row.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // newest first: the second asks for payment, the first is taken
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_pay).performClick();
        Intent pay = next(history);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(ids[1], pay.getStringExtra("oid"));
        // The last row loads more, and with nothing left it shows 没有更多了.
        list.getAdapter().getView(3, null, list).performClick();
        waitFor(toastIs("没有更多了"));
        // Row 2 is the older order, which is only taken, so it opens the driver screen; carpool()
        // books one person, hence "1人".
        Shadows.shadowOf(list).performItemClick(2);
        Intent taken = next(history);
        assertEquals(DriverGetOrderActivity.class.getName(), taken.getComponent().getClassName());
        assertEquals("1人", taken.getStringExtra("people"));
    }

    @Test
    public void historyShowsAnAfternoonHourAndAnExpiredLogin() throws Exception {
        login();
        server.accept(carpool());
        // Setting the default zone to GMT+(14 − UTC hour) makes the local hour 14 now: UTC hour 3
        // gives GMT+11, and 20 gives GMT-6.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - hour))); // placed there at 14 o'clock
            HistRouteActivity history = start(HistRouteActivity.class, new Intent().putExtra("from", "pc"));
            final ListView list = (ListView) history.findViewById(R.id.lv_route);
            waitFor(() -> list.getAdapter().getCount() == 3);
            View row = list.getAdapter().getView(1, null, list);
            String time = ((android.widget.TextView) row.findViewById(R.id.tv_time)).getText().toString();
            // The order was booked just before the hour was read, so if the UTC hour ticked over
            // in between, it shows as 13 local; hence 13 or 14.
            assertTrue(time, time.matches(".* 1[34]:.*"));
            Shadows.shadowOf(list).performItemClick(1);
            // The time handed to the driver screen uses the form MM-dd HH点mm分.
            assertTrue(next(history).getStringExtra("time").matches("\\d\\d-\\d\\d 1[34]点\\d\\d分"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // A bad stored token makes the history request fail with the token-invalid toast.
        SpUtils.putString("key_token", "expired");
        start(HistRouteActivity.class, new Intent().putExtra("from", "ph"));
        waitFor(toastIs("token无效，请重新登录"));
    }
}
