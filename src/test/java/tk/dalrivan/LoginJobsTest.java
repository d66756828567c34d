/*
 * Covers how the app starts and logs in. First launch shows the guide pages, while a later launch
 * waits and then opens HomeActivity; the splash also stores an offset between the server's time
 * and the device's. SMS-code login on NewLogingActivity leads to setting a password, which is then
 * checked on the server, and the older LoginActivity is tried by code too. Password login covers a
 * user the server already knows. The first test logs in between its two splash launches, which is
 * what changes the second one.
 */
package tk.dalrivan;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pellelin.user.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import tk.dalrivan.activity.ChangePSWDActivity;
import tk.dalrivan.activity.LoginActivity;
import tk.dalrivan.activity.NewLogingActivity;
import tk.dalrivan.activity.SplashActivity;
import tk.dalrivan.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Splash, SMS login with a new password, password login. */
public class LoginJobsTest extends DalrivanTest {

    @Test
    public void splashGuidesFirstThenWaitsAndKeepsTheServerTimeOffset() {
        SplashActivity first = start(SplashActivity.class);
        ViewPager pager = (ViewPager) first.findViewById(R.id.vp_splash);
        // With no login stored, the splash shows three guide pages.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle(1);
        View last = null;
        // Adjacent pages also stay as children of the pager, so the last page is found as the
        // child that has a click listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) last = pager.getChildAt(i);
        }
        last.performClick();
        assertEquals(NewLogingActivity.class.getName(), next(first).getComponent().getClassName());
        waitFor(() -> SpUtils.getString("time_d_value", null) != null);
        // The stub server runs on the same machine, so the stored offset stays within 2 either
        // way.
        assertTrue(Math.abs(Long.parseLong(SpUtils.getString("time_d_value", null))) <= 2);

        login();
        SplashActivity later = start(SplashActivity.class);
        // Once logged in, only one page is shown.
        assertEquals(1, ((ViewPager) later.findViewById(R.id.vp_splash)).getAdapter().getCount());
        idle(1);
        // After the first idle the splash has started nothing yet; HomeActivity comes only after a
        // second one.
        assertNull(Shadows.shadowOf(later).getNextStartedActivity());
        idle(1);
        assertEquals(HomeActivity.class.getName(), next(later).getComponent().getClassName());
    }

    @Test
    public void smsLoginThenSetPassword() throws Exception {
        NewLogingActivity login = start(NewLogingActivity.class);
        // The screen opens in password mode, so one tap switches it to code login.
        click(login, R.id.tv_trantype);
        assertEquals("验证码登录", text(login, R.id.tv_title));
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.tv_vercode);
        // The code is read from the server once it has recorded one for PHONE, then typed as a
        // user would.
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        type(login, R.id.et_pawd, server.lastSmsCode(PHONE));
        click(login, R.id.btn_login);
        // Code login for a phone without a password leads to ChangePSWDActivity, with the token
        // and key already stored.
        Intent setPassword = next(login);
        assertEquals(ChangePSWDActivity.class.getName(), setPassword.getComponent().getClassName());
        assertNotNull(SpUtils.getString("key_token", null));
        assertNotNull(SpUtils.getString("key", null));

        ChangePSWDActivity change = start(ChangePSWDActivity.class, setPassword);
        assertEquals(PHONE, text(change, R.id.et_phone));
        type(change, R.id.et_pswd2, "newpass88");
        type(change, R.id.et_pswd4, "newpass88");
        click(change, R.id.tv_top_right);
        assertEquals(HomeActivity.class.getName(), next(change).getComponent().getClassName());
        waitFor(toastIs("密码绑定成功"));
        // A direct password login returning code 0 proves the new password reached the server.
        assertTrue(post("user/getLoginByPswd", "mobile", PHONE, "passwd", "newpass88").contains("\"code\":0"));

        // the older login screen, by code as well
        SpUtils.putString("key_token", "");
        // The token was emptied, so this screen has to log in again; the wait checks for a
        // non-empty token.
        LoginActivity older = start(LoginActivity.class);
        type(older, R.id.et_phone, PHONE);
        click(older, R.id.tv_check);
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        type(older, R.id.et_code, server.lastSmsCode(PHONE));
        click(older, R.id.btn_login);
        waitFor(() -> !SpUtils.getString("key_token", "").isEmpty());
        // HomeActivity starts only after the extra idle.
        idle(2);
        assertEquals(HomeActivity.class.getName(), next(older).getComponent().getClassName());
    }

    @Test
    public void passwordLogin() {
        // The server knows this phone with a password, so the password mode shown by default can
        // log in.
        server.addUser(PHONE, "secret88");
        NewLogingActivity login = start(NewLogingActivity.class);
        assertEquals("密码登录", text(login, R.id.tv_title));
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pawd, "secret88");
        click(login, R.id.btn_login);
        waitFor(() -> SpUtils.getString("key_token", null) != null);
        idle(1);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        // A successful login also finishes the login screen.
        assertTrue(login.isFinishing());
    }
}
