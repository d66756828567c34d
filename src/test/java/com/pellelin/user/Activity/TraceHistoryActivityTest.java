package com.pellelin.user.Activity;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.RetrofitService;
import com.pellelin.user.Model.LineBean;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TraceHistoryActivityTest {

    /** P9: a quick-car trip awaiting payment leads to payment; a paid carpool trip to its detail. */
    @Test
    public void tripsLeadToPaymentAndDetail() throws Exception {
        StubServer server = server(place("天安门"));
        String orderSn = server.placeOrder(login(server), place("天安门"), place("王府井"));
        server.accept(orderSn);
        server.onBoard(orderSn);
        server.finish(orderSn);
        String carpool = bookCarpool();
        server.accept(carpool);
        server.finish(carpool);
        server.markPaid(carpool);

        TraceHistoryActivity trips = Robolectric.buildActivity(TraceHistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recv_only);
        tapRow(list, 0);
        Intent pay = started(trips, PayActivity.class);
        assertEquals(orderSn, pay.getStringExtra(FinalTools.COMMON_INTENT_STR));
        assertEquals("qcar", pay.getStringExtra(FinalTools.COMMON_INTENT_STR2));

        click(trips.findViewById(R.id.tv_orderp));
        tapRow(list, 0);
        Intent detail = started(trips, TraceDetailActivity.class);
        TraceDetailActivity trip = Robolectric.buildActivity(TraceDetailActivity.class, detail).setup().get();
        TextView money = (TextView) trip.findViewById(R.id.tv_money);
        waitFor(() -> money.getText().toString().matches("合计 +[0-9.]+ +元"));
    }

    /** A carpool seat on the first route from the city, booked as the carpool tab books it; returns its id. */
    private static String bookCarpool() {
        RetrofitService api = HttpHelper.getInstance().getRetrofitService(RuntimeEnvironment.getApplication());
        LineBean route = api.getLineInfo(new CreatMap.Builder().addParams("from_keyword", "北京市").addParams("to_keyword", "")
                .build().getParam()).toBlocking().first().getData().getResult().get(0);
        assertTrue(route.getRoute_id() != null);
        return api.postOrderInfo(new CreatMap.Builder().addParams("route_id", route.getRoute_id()).addParams("start_time", "")
                .addParams("people", "1").addParams("user_location", "39.908722,116.397499").addParams("user_address", "天安门")
                .build().getParam()).toBlocking().first().getData().getResult().getId();
    }
}
