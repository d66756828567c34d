/*
 * Checks the wallet against the stub server. A balance of 50 added for the logged-in phone is
 * shown. Recharging the middle offer creates a trade on the server but leaves the balance alone
 * until that trade is marked paid. After that, a new wallet shows 50 plus the offer's amount and
 * its bonus. The second test points the app at an address nothing answers and waits for the
 * failure toast.
 */
package com.pellelin.user.Activity;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pellelin.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /** The balance, the recharge offers; the chosen amount is asked for and stays unpaid until WeChat pays it. */
    @Test
    public void balanceAndRechargeOfTheChosenAmount() throws Exception {
        StubServer server = server(place("天安门"));
        login(server);
        server.addBalance(PHONE, 50);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView money = (TextView) wallet.findViewById(R.id.tv_money);
        waitFor(() -> Double.parseDouble(money.getText().toString()) == 50);

        click(wallet.findViewById(R.id.tv_tocharge));
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, started(wallet, ChargeActivity.class)).setup().get();
        TextView middle = (TextView) charge.findViewById(R.id.tv_charge_m);
        TextView middleTip = (TextView) charge.findViewById(R.id.tv_charge_m_tip);
        waitFor(() -> middle.length() > 0);
        double amount = Double.parseDouble(middle.getText().toString());
        // The bonus is read from the tip text by dropping every character except digits and dots;
        // a tip such as "+5.0" leaves "5.0".
        double extra = Double.parseDouble(middleTip.getText().toString().replaceAll("[^0-9.]", ""));
        click(middle);
        click(charge.findViewById(R.id.tv_tocharge));
        waitFor(() -> server.lastTradeNo(PHONE) != null);
        // The trade exists but is not yet paid, so the balance must still be 50.
        assertEquals(50, server.balance(PHONE), 0.001);

        server.markPaid(server.lastTradeNo(PHONE));
        TextView paid = (TextView) Robolectric.buildActivity(WalletActivity.class).setup().get().findViewById(R.id.tv_money);
        waitFor(() -> Double.parseDouble(paid.getText().toString()) == 50 + amount + extra);
    }

    /** With the server out of reach the wallet says the balance did not come. */
    @Test
    public void saysWhenTheBalanceDoesNotCome() throws Exception {
        StubServer server = server(place("天安门"));
        login(server);
        // Here the app's requests follow this property, so changing it before the wallet is built
        // makes the balance request fail; it is set back afterwards so later requests reach the
        // stub server again.
        System.setProperty("server.url", "http://127.0.0.1:9");
        Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor(() -> "余额获取失败".equals(ShadowToast.getTextOfLatestToast()));
        System.setProperty("server.url", server.url());
    }
}
