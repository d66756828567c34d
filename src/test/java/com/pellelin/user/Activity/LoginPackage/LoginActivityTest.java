/*
 * Robolectric tests that drive the login screens one by one against a stub server. Each activity
 * is built from the intent the previous one started, buttons are clicked, and waitFor waits on the
 * network result. On a fresh server the phone screen leads to the SMS-code screen; once the phone
 * is registered it leads to the password screen. The second test points the "server.url" system
 * property at an address nothing answers on and then back, so it changes state that the app reads
 * for every request.
 */
package com.pellelin.user.Activity.LoginPackage;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellelin.user.Activity.HomeActivity;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import muan.com.utils.Tools.PreferenceUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A new phone registers through the SMS code, logs in with its password, then resets it. */
    @Test
    public void registerLoginAndResetPassword() throws Exception {
        StubServer server = server(place("天安门"));

        Intent code = enterPhone(VertifyCodeActivity.class);
        // The code screen reached from phone entry carries true in COMMON_INTENT_STR2, and the one
        // reached from "forget" carries false. Each getBooleanExtra default is the opposite value,
        // so a missing extra fails either check.
        assertTrue(code.getBooleanExtra(FinalTools.COMMON_INTENT_STR2, false));
        setPassword(server, code, "abc123");

        Intent password = enterPhone(LoginActivity2.class);
        // Built from the intent the phone screen started, so it already knows which phone is
        // logging in.
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class, password).setup().get();
        ((EditText) login.findViewById(R.id.et_inputphone)).setText("abc123");
        click(login.findViewById(R.id.bt_next));
        waitFor(login::isFinishing);
        started(login, HomeActivity.class);
        // The token must be set in memory and also saved, unchanged, in preferences under
        // KEY_TOKEN.
        assertFalse(FinalTools.TOKEN.isEmpty());
        assertEquals(FinalTools.TOKEN, PreferenceUtils.getInstance().getString(FinalTools.KEY_TOKEN, ""));

        // A new password screen is built from the same intent, because the first one has finished.
        login = Robolectric.buildActivity(LoginActivity2.class, password).setup().get();
        click(login.findViewById(R.id.tv_forget));
        Intent reset = started(login, VertifyCodeActivity.class);
        assertFalse(reset.getBooleanExtra(FinalTools.COMMON_INTENT_STR2, true));
        // The reset goes through the same SMS-code and set-password steps as registering, but with
        // a new password, which the next login must then accept.
        setPassword(server, reset, "xyz789");
        ((EditText) login.findViewById(R.id.et_inputphone)).setText("xyz789");
        click(login.findViewById(R.id.bt_next));
        waitFor(login::isFinishing);
        started(login, HomeActivity.class);
    }

    /** With the server out of reach each step says so; once it is back each step's button works again. */
    @Test
    public void stepsWorkAgainAfterAFailedRequest() throws Exception {
        StubServer server = server(place("天安门"));
        // Switched before any screen is built, so the phone step, the code request made as the
        // code screen starts, and the register step all fail.
        System.setProperty("server.url", "http://127.0.0.1:9");
        LoginActivity phone = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_inputphone)).setText(PHONE);
        click(phone.findViewById(R.id.bt_next));
        waitFor(() -> phone.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Built by hand, because the failed phone step started no screen.
        Intent forPhone = new Intent().putExtra(FinalTools.COMMON_INTENT_STR, PHONE);
        VertifyCodeActivity code = Robolectric.buildActivity(VertifyCodeActivity.class, forPhone).setup().get();
        waitFor(() -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // The "code" extra here is not one the server sent, so once the server is reachable the
        // request is refused with the wrong-or-expired message and does not register.
        SetPSWDActivity pswd = Robolectric.buildActivity(SetPSWDActivity.class, new Intent(forPhone).putExtra("code", "000000")).setup().get();
        ((EditText) pswd.findViewById(R.id.et_inputphone)).setText("abc123");
        click(pswd.findViewById(R.id.bt_next));
        waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("server.url", server.url());
        // The same button is clicked again after its failure, which shows the failure left it
        // usable.
        click(pswd.findViewById(R.id.bt_next));
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The code screen's back arrow finishes it at once.
        click(code.findViewById(R.id.iv_back));
        assertTrue(code.isFinishing());
        // The phone step that failed earlier now moves on to the code screen.
        click(phone.findViewById(R.id.bt_next));
        waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        started(phone, VertifyCodeActivity.class);
    }

    /** Types the phone on the first login screen (a digit short, it is refused); returns the screen it leads to. */
    private static Intent enterPhone(Class<?> next) throws Exception {
        LoginActivity phone = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_inputphone)).setText(PHONE.substring(1));
        assertFalse(phone.findViewById(R.id.bt_next).isEnabled());
        ((EditText) phone.findViewById(R.id.et_inputphone)).setText(PHONE);
        assertTrue(phone.findViewById(R.id.bt_next).isEnabled());
        click(phone.findViewById(R.id.bt_next));
        waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        // Returns the intent the phone screen started, so the caller can build the next screen
        // from it.
        return started(phone, next);
    }

    /** Enters the SMS code the phone received, then the new password. */
    private static void setPassword(StubServer server, Intent codeScreen, String password) throws Exception {
        VertifyCodeActivity code = Robolectric.buildActivity(VertifyCodeActivity.class, codeScreen).setup().get();
        // Waits until the stub server has recorded a code for this phone, then reads it.
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        String sms = server.lastSmsCode(PHONE);
        ViewGroup boxes = (ViewGroup) code.findViewById(R.id.again_paypswd_pet);
        // One character goes into each box. The code must have at least as many characters as
        // there are boxes, or substring throws. No button is clicked afterwards, because filling
        // the boxes is enough for SetPSWDActivity to be started.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(sms.substring(i, i + 1));
        }
        Intent set = started(code, SetPSWDActivity.class);
        // The typed code travels on to the password screen in the "code" extra.
        assertEquals(sms, set.getStringExtra("code"));
        SetPSWDActivity pswd = Robolectric.buildActivity(SetPSWDActivity.class, set).setup().get();
        ((EditText) pswd.findViewById(R.id.et_inputphone)).setText(password);
        click(pswd.findViewById(R.id.bt_next));
        // The password screen finishes only once the server has accepted the new password.
        waitFor(pswd::isFinishing);
    }
}
