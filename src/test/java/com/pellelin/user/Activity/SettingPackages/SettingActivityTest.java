/*
 * Walks the settings screens while logged in against a stub server. From the account screen a new
 * password is set through an SMS code, and the guide and law pages open. The about page opens
 * IntroduceActivity twice, with the cooperation row hidden for the version and shown for the
 * contact. Logout clears the token and starts the phone-entry screen, and logging in again
 * afterwards shows which password now works.
 */
package com.pellelin.user.Activity.SettingPackages;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellelin.user.Activity.HomeActivity;
import com.pellelin.user.Activity.LoginPackage.LoginActivity;
import com.pellelin.user.Activity.LoginPackage.LoginActivity2;
import com.pellelin.user.Activity.LoginPackage.SetPSWDActivity;
import com.pellelin.user.Activity.LoginPackage.VertifyCodeActivity;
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
public class SettingActivityTest {

    /**
     * The settings' screens, a new password set through the logged-in phone's SMS code, the version page without
     * the cooperation row, and logout, after which the old password is refused and the new one logs in.
     */
    @Test
    public void settingsScreensAndLogout() throws Exception {
        StubServer server = server(place("天安门"));
        login(server);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings.findViewById(R.id.retv_account));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, started(settings, AccountActivity.class)).setup().get();
        click(account.findViewById(R.id.retv_setpswd));
        // The code screen is reached from the account screen, so the SMS code is sent to the phone
        // that is logged in.
        VertifyCodeActivity code = Robolectric.buildActivity(VertifyCodeActivity.class, started(account, VertifyCodeActivity.class)).setup().get();
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        String sms = server.lastSmsCode(PHONE);
        ViewGroup boxes = (ViewGroup) code.findViewById(R.id.again_paypswd_pet);
        // One character goes into each box; filling them starts SetPSWDActivity without any button
        // being clicked.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(sms.substring(i, i + 1));
        }
        SetPSWDActivity pswd = Robolectric.buildActivity(SetPSWDActivity.class, started(code, SetPSWDActivity.class)).setup().get();
        ((EditText) pswd.findViewById(R.id.et_inputphone)).setText("xyz789");
        click(pswd.findViewById(R.id.bt_next));
        waitFor(pswd::isFinishing);

        click(settings.findViewById(R.id.retv_userguide));
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, started(settings, UserGuideActivity.class)).setup().get();
        // The protocol row on the guide screen is labelled "快车" in its left text.
        assertEquals("快车", ((TextView) guide.findViewById(R.id.retv_protcol).findViewById(R.id.tv_lefttext)).getText().toString());
        click(settings.findViewById(R.id.retv_law));
        started(settings, LawAndPoliceActivity.class);

        click(settings.findViewById(R.id.retv_aboutus));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started(settings, AboutUsActivity.class)).setup().get();
        click(about.findViewById(R.id.retv_version));
        // Both pages are the same activity, built from the intent each row's click started; only
        // the cooperation row's visibility tells them apart.
        IntroduceActivity version = Robolectric.buildActivity(IntroduceActivity.class, started(about, IntroduceActivity.class)).setup().get();
        assertEquals(View.GONE, version.findViewById(R.id.rl_cooperate).getVisibility());
        click(about.findViewById(R.id.retv_contact));
        IntroduceActivity contact = Robolectric.buildActivity(IntroduceActivity.class, started(about, IntroduceActivity.class)).setup().get();
        assertEquals(View.VISIBLE, contact.findViewById(R.id.rl_cooperate).getVisibility());

        // Logout finishes the settings screen, starts LoginActivity, and empties the token both in
        // memory and in preferences.
        click(settings.findViewById(R.id.tv_logout));
        waitFor(settings::isFinishing);
        started(settings, LoginActivity.class);
        assertTrue(FinalTools.TOKEN.isEmpty());
        assertEquals("", PreferenceUtils.getInstance().getString(FinalTools.KEY_TOKEN, ""));

        // Built by hand with the phone in COMMON_INTENT_STR, the same extra the phone step sends,
        // because logout opened the phone-entry screen instead.
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class,
                new Intent(settings, LoginActivity2.class).putExtra(FinalTools.COMMON_INTENT_STR, PHONE)).setup().get();
        ((EditText) login.findViewById(R.id.et_inputphone)).setText(PASSWORD);
        click(login.findViewById(R.id.bt_next));
        waitFor(() -> login.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_inputphone)).setText("xyz789");
        click(login.findViewById(R.id.bt_next));
        waitFor(login::isFinishing);
        started(login, HomeActivity.class);
    }
}
