/*
 * Exercises Home's quick-car tab under Robolectric with a stub server. One test picks the start
 * from nearby places and the end from another city's input tips, waits for the fee and map
 * markers, orders, and cancels from the wait bar. Another turns the date wheel to tomorrow and the
 * hour wheel to the current hour, then counts the minute slots. A third books for tomorrow and
 * reads the order back through the app's own Retrofit service. The last types and clears a keyword
 * in the place picker. pick hands each picker result back to Home by hand.
 */
package com.pellelin.user.Fragment;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.pellelin.user.Activity.DestinationSelectActivity;
import com.pellelin.user.Activity.HomeActivity;
import com.pellelin.user.Activity.OntheWayActivity;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.RetrofitService;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;
import com.pellelin.user.Widget.wheelView.DateTimePicker;
import com.pellelin.user.Widget.wheelView.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import muan.com.utils.Tools.PreferenceUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuickCarFragmentTest {

    /** Start from the places around, end from another city's input tips, fee and route, order, then cancel from the wait bar. */
    @Test
    public void pickPointsSeeFeeOrderAndCancel() throws Exception {
        StubServer server = server(place("天安门"));
        login(server);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View quick = home.findViewById(R.id.fm_fragment);
        // The start field fills by itself after start-up; waiting for it keeps the start pick from
        // racing that fill.
        waitFor(() -> ((TextView) quick.findViewById(R.id.tv_starpoint)).length() > 0);

        click(quick.findViewById(R.id.tv_starpoint));
        // With no city and no keyword, pick taps the first nearby place as soon as the picker is
        // built.
        pick(home, "star", null, null);
        click(quick.findViewById(R.id.tv_endpoint));
        pick(home, "end", "上海市", "外滩");
        assertEquals("外滩", ((TextView) quick.findViewById(R.id.tv_endpoint)).getText().toString());
        assertEquals(View.VISIBLE, quick.findViewById(R.id.ll_getorder).getVisibility());
        TextView fee = (TextView) quick.findViewById(R.id.tv_money);
        // The fee arrives asynchronously, so it is matched by shape: 约, then digits and dots, then
        // 元.
        waitFor(() -> fee.getText().toString().matches("约[0-9.]+元"));
        // A non-empty marker list is taken as the route having been laid out on the map.
        assertFalse(((MapView) home.findViewById(R.id.map_gd)).getMap().getMapScreenMarkers().isEmpty());

        click(quick.findViewById(R.id.tv_getcar));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent trip = started(home, OntheWayActivity.class);
        // The order number is read from preferences under order_sn, so ordering has to store it
        // there before the trip screen starts.
        String orderSn = PreferenceUtils.getInstance().getString("order_sn", "");
        assertEquals(orderSn, trip.getStringExtra(FinalTools.COMMON_INTENT_STR));
        assertEquals("0", server.orderStatus(orderSn));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_cancelorder).getVisibility());

        click(home.findViewById(R.id.rl_cancelorder));
        waitFor(() -> home.findViewById(R.id.rl_cancelorder).getVisibility() == View.GONE);
        assertEquals(home.getString(R.string.cancel_order_success), ShadowToast.getTextOfLatestToast());
        // The order moves from "0" right after ordering to "-1" once cancelled.
        assertEquals("-1", server.orderStatus(orderSn));
        assertEquals(0, home.activityStep); // at rest: back asks for a second press
    }

    /** A later order's time tomorrow at the clock's current hour keeps all six 10-minute slots and that hour. */
    @Test
    public void laterOrderTomorrowAtTheCurrentHour() throws Exception {
        login(server(place("天安门")));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View quick = home.findViewById(R.id.fm_fragment);
        click(quick.findViewById(R.id.tv_ordercar_later));
        click(quick.findViewById(R.id.tv_ordertime));
        Dialog dialog = ShadowDialog.getLatestDialog();
        DateTimePicker picker = (DateTimePicker) dialog.findViewById(R.id.tp_dialog_content);
        // The wheels are set by index. Date index 2 is taken as tomorrow, and the hour index
        // equals the hour, so at 14:00 the hour wheel is set to 14 and the picker should report
        // "14点".
        int hour = Calendar.getInstance(Locale.CHINA).get(Calendar.HOUR_OF_DAY);
        ((WheelView) dialog.findViewById(R.id.year)).setDefault(2);
        // Idling runs whatever the wheel change queued, so the picker refills the next wheel
        // before that wheel is set.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((WheelView) dialog.findViewById(R.id.month)).setDefault(hour);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("明天", picker.getmDay());
        assertEquals(String.format(Locale.US, "%02d点", hour), picker.getmHour());
        // Six 10-minute slots, :00 through :50, cover the hour; none is dropped because the day is
        // tomorrow.
        assertEquals(6, ((WheelView) dialog.findViewById(R.id.day)).getListSize());
    }

    /** A later order is booked for the time picked (tomorrow). */
    @Test
    public void orderForLater() throws Exception {
        StubServer server = server(place("天安门"));
        login(server);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View quick = home.findViewById(R.id.fm_fragment);
        waitFor(() -> ((TextView) quick.findViewById(R.id.tv_starpoint)).length() > 0);
        click(quick.findViewById(R.id.tv_endpoint));
        pick(home, "end", "上海市", "外滩");
        click(quick.findViewById(R.id.tv_ordercar_later));
        click(quick.findViewById(R.id.tv_ordertime));
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.year)).setDefault(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(time.findViewById(R.id.tv_dialog_sure));

        click(quick.findViewById(R.id.tv_getcar));
        RetrofitService api = HttpHelper.getInstance().getRetrofitService(home);
        CreatMap.Builder running = new CreatMap.Builder().addParams("page", "1").addParams("status", "1");
        // Polls page 1 of the orders with status 1 until the booked order appears; the builder's
        // map is built again on every poll.
        waitFor(() -> !api.getOrderStatus(running.build().getParam()).toBlocking().first().getData().getResult().isEmpty());
        String orderSn = api.getOrderStatus(running.build().getParam()).toBlocking().first().getData().getResult().get(0).getOrder_sn();
        String start = api.getOrderDetail(new CreatMap.Builder().addParams("order_sn", orderSn).build().getParam())
                .toBlocking().first().getData().getResult().getOrder().getStart_time();
        // start_time is compared in seconds; a booking for tomorrow is expected to lie more than
        // 3600 seconds past now.
        assertTrue(Long.parseLong(start) > System.currentTimeMillis() / 1000 + 3600);
    }

    /** In the place picker, tips typed and then wiped out leave no row shown. */
    @Test
    public void wipedOutTipsLeaveNoRow() throws Exception {
        server(place("天安门"));
        Intent request = new Intent().putExtra(FinalTools.COMMON_INTENT_STR, "end");
        DestinationSelectActivity picker = Robolectric.buildActivity(DestinationSelectActivity.class, request).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recv_end);
        EditText name = (EditText) picker.findViewById(R.id.et_endname);
        name.setText("王府井");
        // Rows exist as child views only after a layout pass, so each poll measures the list and
        // lays it out by hand, 1080 pixels wide and at most 1920 high. The check counts laid-out
        // child views, not adapter items.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > 0;
        });
        name.setText("");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No new layout pass runs after clearing, so the rows laid out earlier must be gone from
        // the list itself once the empty text is handled.
        assertEquals(0, list.getChildCount());
    }

    /** In the place picker Home opened: picks the city and types the keyword (if any), taps the first place, hands the result back. */
    private static void pick(HomeActivity home, String mode, String city, String keyword) throws Exception {
        Intent request = started(home, DestinationSelectActivity.class);
        assertEquals(mode, request.getStringExtra(FinalTools.COMMON_INTENT_STR));
        DestinationSelectActivity picker = Robolectric.buildActivity(DestinationSelectActivity.class, request).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recv_end);
        if (keyword != null) {
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            click(picker.findViewById(R.id.tv_cityselect));
            ListView cities = (ListView) picker.findViewById(R.id.citylist);
            // The city's position in the muan_cities string array is used as both the list
            // position and the id of the clicked row.
            int i = Arrays.asList(picker.getResources().getStringArray(R.array.muan_cities)).indexOf(city);
            cities.performItemClick(null, i, i);
            assertEquals(city, ((TextView) picker.findViewById(R.id.tv_cityselect)).getText().toString());
            assertEquals(View.GONE, cities.getVisibility());
            ((EditText) picker.findViewById(R.id.et_endname)).setText(keyword);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
        }
        tapRow(list, 0);
        assertTrue(picker.isFinishing());
        // Hands the picker's result to Home as the system would, then idles the main looper so
        // Home has set the point before pick returns.
        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
