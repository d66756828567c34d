/*
 * Robolectric tests of the trip screen. A stub server moves each order through its stages (accept,
 * onBoard, finish, markPaid), and the tests check the title, the call dialog and the activity the
 * screen starts at each stage. The screen gets the order number in COMMON_INTENT_STR and the order
 * type, "pcar" or "qcar", in COMMON_INTENT_STR2. Each screen is destroyed before the next one in
 * the same test is built, and the last check reads the saved rating back through the app's own
 * Retrofit service.
 */
package com.pellelin.user.Activity;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.RetrofitService;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OntheWayActivityTest {

    /** A carpool trip's driver shows and it is cancelled; a quick car's driver is called, drives the passenger,
     * payment is asked; once paid the trip is rated and the rating kept. */
    @Test
    public void cancelOneTripFollowAnotherCallPayThenRate() throws Exception {
        StubServer server = server(place("天安门"));
        String token = login(server);
        String carpool = bookCarpool();
        server.accept(carpool);
        Intent pcar = new Intent().putExtra(FinalTools.COMMON_INTENT_STR, carpool).putExtra(FinalTools.COMMON_INTENT_STR2, "pcar");
        ActivityController<OntheWayActivity> cancelScreen = Robolectric.buildActivity(OntheWayActivity.class, pcar).setup();
        OntheWayActivity cancelled = cancelScreen.get();
        // The driver name ending in "师傅" shows the order detail has been loaded and displayed.
        waitFor(() -> ((TextView) cancelled.findViewById(R.id.tv_drivername)).getText().toString().endsWith("师傅"));
        click(cancelled.findViewById(R.id.tv_wait_cancel));
        waitFor(cancelled::isFinishing);
        started(cancelled, HomeActivity.class);
        // After the cancel the order's status on the server reads "-1".
        assertEquals("-1", server.orderStatus(carpool));
        // Destroyed before the second trip's screen is built, so two trip screens are never live
        // at once.
        cancelScreen.destroy();

        String orderSn = server.placeOrder(token, place("天安门"), place("王府井"));
        server.accept(orderSn);
        Intent intent = new Intent().putExtra(FinalTools.COMMON_INTENT_STR, orderSn).putExtra(FinalTools.COMMON_INTENT_STR2, "qcar");
        ActivityController<OntheWayActivity> tripScreen = Robolectric.buildActivity(OntheWayActivity.class, intent).setup();
        OntheWayActivity trip = tripScreen.get();
        TextView title = (TextView) trip.findViewById(R.id.title_middle);
        TextView driver = (TextView) trip.findViewById(R.id.tv_drivername);
        waitFor(() -> driver.getText().toString().endsWith("师傅"));
        // Once the driver is shown for an accepted order, the title reads "等待接驾".
        assertEquals("等待接驾", title.getText().toString());

        click(trip.findViewById(R.id.tv_wait_phone));
        // The call dialog shows the driver's phone number, and confirming it starts an ACTION_CALL
        // whose data is "tel:" followed by that same number.
        Dialog call = ShadowDialog.getLatestDialog();
        String phone = ((TextView) call.findViewById(R.id.tv_phonenumber)).getText().toString();
        click(call.findViewById(R.id.tv_dialog_sure));
        Intent dial = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());

        // Each server stage changes the open screen: boarding changes the title, and finishing
        // starts PayActivity with the order type passed through.
        server.onBoard(orderSn);
        waitForText(title, "正在前往目的地");
        server.finish(orderSn);
        waitFor(() -> shadowOf(trip).peekNextStartedActivity() != null);
        Intent pay = started(trip, PayActivity.class);
        assertEquals("qcar", pay.getStringExtra(FinalTools.COMMON_INTENT_STR2));

        // The order is paid on the server, and a fresh screen built from the same intent then
        // shows the rating view; totalScore only exists once that view is loaded, hence the wait
        // for it.
        server.markPaid(orderSn);
        tripScreen.destroy();
        ActivityController<OntheWayActivity> rateScreen = Robolectric.buildActivity(OntheWayActivity.class, intent).setup();
        OntheWayActivity rate = rateScreen.get();
        waitFor(() -> rate.findViewById(R.id.totalScore) != null);
        ((RatingBar) rate.findViewById(R.id.totalScore)).setRating(4);
        // After a score and a tag are chosen and committed, the thanks text shows at once, and
        // HomeActivity starts 1500 ms later.
        click(rate.findViewById(R.id.tv_judge_safe));
        click(rate.findViewById(R.id.bt_commit));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.tv_thanks).getVisibility());
        pass(1500);
        started(rate, HomeActivity.class);
        rateScreen.destroy();
        // Each try makes a blocking request through toBlocking().first() and is repeated until the
        // saved rank reads back as "4.0", which is the rating of 4 that was set on the bar.
        RetrofitService api = HttpHelper.getInstance().getRetrofitService(rate);
        waitFor(() -> "4.0".equals(api.getOrderDetail(new CreatMap.Builder().addParams("order_sn", orderSn).build().getParam())
                .toBlocking().first().getData().getResult().getOrder().getRank()));
    }

    /**
     * Opened without the order type the screen follows a quick car (whose cancel, once payment is asked, is
     * refused); a second trip brought to it is followed in its place; leaving right after the rating stays left,
     * and the map's location ends with the screen.
     */
    @Test
    public void followsTheTripItIsGivenAndLeavesCleanly() throws Exception {
        StubServer server = server(place("天安门"));
        String token = login(server);
        String first = server.placeOrder(token, place("天安门"), place("王府井"));
        server.accept(first);
        server.onBoard(first);
        server.finish(first);
        // No order type extra is given; the order was finished before the screen opened, so
        // PayActivity is started straight away with the same order number.
        ActivityController<OntheWayActivity> screen = Robolectric.buildActivity(OntheWayActivity.class,
                new Intent().putExtra(FinalTools.COMMON_INTENT_STR, first)).setup();
        OntheWayActivity trip = screen.get();
        waitFor(() -> shadowOf(trip).peekNextStartedActivity() != null);
        assertEquals(first, started(trip, PayActivity.class).getStringExtra(FinalTools.COMMON_INTENT_STR));
        // Cancelling at this stage only shows the cancel_order_fail toast.
        click(trip.findViewById(R.id.tv_wait_cancel));
        waitFor(() -> trip.getString(R.string.cancel_order_fail).equals(ShadowToast.getTextOfLatestToast()));

        String second = server.placeOrder(token, place("王府井"), place("天安门"));
        server.accept(second);
        server.onBoard(second);
        server.finish(second);
        server.markPaid(second);
        // newIntent hands the running screen a second order that is already paid. The screen
        // switches its orderId to that order and shows the rating view for it.
        screen.newIntent(new Intent().putExtra(FinalTools.COMMON_INTENT_STR, second).putExtra(FinalTools.COMMON_INTENT_STR2, "qcar"));
        waitFor(() -> trip.findViewById(R.id.totalScore) != null);
        assertEquals(second, trip.orderId);

        // The rating is committed with no score, and the screen is torn down before the 1500 ms
        // delay ends. Nothing is started after that, and the location client has been cleared to
        // null.
        click(trip.findViewById(R.id.bt_commit));
        screen.pause().stop().destroy();
        pass(1500);
        assertNull(shadowOf(trip).getNextStartedActivity());
        assertNull(trip.mlocationClient);
    }
}
