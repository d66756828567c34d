/*
 * Checks how the trip list routes each row by the trip's kind and state. The stub server holds
 * three orders: a finished quick-car order, a later quick-car order that is only accepted, and a
 * carpool order that is accepted, finished and paid. In the quick-car list the accepted order is
 * row 0 and the unpaid finished one is row 1. The carpool tab holds the paid carpool order, whose
 * detail screen then loads a total. A second list, whose tab is clicked between create and start,
 * checks that a tab chosen before the first load still shows its rows.
 */
package com.pellelin.user.Activity;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TraceHistoryActivityTest {

    /**
     * A running quick-car trip leads to the trip screen, one awaiting payment to payment; a paid carpool trip to its
     * detail, also when its tab is chosen before the trips have come.
     */
    @Test
    public void tripsLeadToTripPaymentAndDetail() throws Exception {
        StubServer server = server(place("天安门"));
        String token = login(server);
        String orderSn = server.placeOrder(token, place("天安门"), place("王府井"));
        server.accept(orderSn);
        server.onBoard(orderSn);
        // Finished but not marked paid, so its row leads to payment rather than to detail.
        server.finish(orderSn);
        String running = server.placeOrder(token, place("王府井"), place("天安门"));
        server.accept(running);
        String carpool = bookCarpool();
        server.accept(carpool);
        server.finish(carpool);
        server.markPaid(carpool);

        TraceHistoryActivity trips = Robolectric.buildActivity(TraceHistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recv_only);
        tapRow(list, 0);
        // Row 0 is expected to be the order that is only accepted; its order number travels as the
        // common intent extra.
        assertEquals(running, started(trips, OntheWayActivity.class).getStringExtra(FinalTools.COMMON_INTENT_STR));
        tapRow(list, 1);
        Intent pay = started(trips, PayActivity.class);
        assertEquals(orderSn, pay.getStringExtra(FinalTools.COMMON_INTENT_STR));
        assertEquals("qcar", pay.getStringExtra(FinalTools.COMMON_INTENT_STR2));

        click(trips.findViewById(R.id.tv_orderp));
        tapRow(list, 0);
        Intent detail = started(trips, TraceDetailActivity.class);
        TraceDetailActivity trip = Robolectric.buildActivity(TraceDetailActivity.class, detail).setup().get();
        TextView money = (TextView) trip.findViewById(R.id.tv_money);
        // The total is matched by shape rather than by amount, since the fare comes from the stub
        // server.
        waitFor(() -> money.getText().toString().matches("合计 +[0-9.]+ +元"));

        // The carpool tab chosen before its trips have come shows them when they come.
        ActivityController<TraceHistoryActivity> early = Robolectric.buildActivity(TraceHistoryActivity.class).create();
        // Clicked after create but before start and resume, so the tab is chosen while the trips
        // are still to be fetched.
        click(early.get().findViewById(R.id.tv_orderp));
        early.start().resume().visible();
        tapRow((RecyclerView) early.get().findViewById(R.id.recv_only), 0);
        assertEquals(carpool, started(early.get(), TraceDetailActivity.class).getStringExtra(FinalTools.COMMON_INTENT_STR));
    }
}
