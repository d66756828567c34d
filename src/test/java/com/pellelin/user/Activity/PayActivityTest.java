/*
 * Pays one quick-car order and one carpool order in PayActivity against a stub server, after
 * adding balance to the phone's account. For the quick car, WeChat and Alipay are tried first and
 * leave the order's status at "5". The account balance then pays it, which moves the status to "6"
 * and starts the trip screen.
 */
package com.pellelin.user.Activity;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * The fare of a finished trip (its distance in kilometres); WeChat and Alipay leave it unpaid, the balance pays
     * it; so too a carpool's.
     */
    @Test
    public void payByBalanceAfterWalletAppsLeaveItUnpaid() throws Exception {
        StubServer server = server(place("天安门"));
        String orderSn = server.placeOrder(login(server), place("天安门"), place("王府井"));
        server.accept(orderSn);
        server.onBoard(orderSn);
        server.finish(orderSn);
        // 200 is added before paying; the check after the balance payment only requires the
        // balance to have dropped below 200.
        server.addBalance(PHONE, 200);
        Intent intent = new Intent().putExtra(FinalTools.COMMON_INTENT_STR, orderSn).putExtra(FinalTools.COMMON_INTENT_STR2, "qcar");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TextView total = (TextView) pay.findViewById(R.id.tv_paymoney);
        waitFor(() -> total.getText().toString().startsWith("合计"));
        assertTrue(((TextView) pay.findViewById(R.id.tv_drivername)).getText().toString().endsWith("师傅"));
        // The mileage label must be "里程费（", then digits and dots, then "公里）".
        assertTrue(((TextView) pay.findViewById(R.id.tv_distancefee)).getText().toString().matches("里程费（[0-9.]+公里）"));

        // Emptied here so that it becoming non-empty again marks that the app has handled the
        // WeChat pay answer.
        FinalTools.WEI_XIN_PAY_APP_ID = "";
        click(pay.findViewById(R.id.cbox_wx));
        click(pay.findViewById(R.id.bt_commit));
        // The answer is read with the pay way checked when it comes, so each request is answered before the next.
        waitFor(() -> !FinalTools.WEI_XIN_PAY_APP_ID.isEmpty());
        click(pay.findViewById(R.id.cbox_ali));
        click(pay.findViewById(R.id.bt_commit));
        // The Alipay attempt ends in the pay_fail toast, and no activity is started.
        waitFor(() -> pay.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", server.orderStatus(orderSn));
        assertNull(shadowOf(pay).peekNextStartedActivity());

        click(pay.findViewById(R.id.cbox_account));
        click(pay.findViewById(R.id.bt_commit));
        waitFor(pay::isFinishing);
        assertEquals(pay.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        started(pay, OntheWayActivity.class);
        assertEquals("6", server.orderStatus(orderSn));
        assertTrue(server.balance(PHONE) < 200);

        String carpool = bookCarpool();
        server.accept(carpool);
        server.finish(carpool);
        server.addBalance(PHONE, 1000);
        // The same intent object is reused, with both extras overwritten for the carpool order.
        intent.putExtra(FinalTools.COMMON_INTENT_STR, carpool).putExtra(FinalTools.COMMON_INTENT_STR2, "pcar");
        PayActivity seat = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) seat.findViewById(R.id.tv_paymoney)).getText().toString().startsWith("合计"));
        click(seat.findViewById(R.id.cbox_account));
        click(seat.findViewById(R.id.bt_commit));
        waitFor(seat::isFinishing);
        // After the balance pays the carpool, its status reads "5".
        assertEquals("5", server.orderStatus(carpool));
    }
}
