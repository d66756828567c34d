package com.pellelin.user.Activity.SettingPackages;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pellelin.user.Activity.LoginPackage.LoginActivity;
import com.pellelin.user.Activity.LoginPackage.SetPSWDActivity;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import muan.com.utils.Tools.PreferenceUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The settings' screens, the version page without the cooperation row, and logout. */
    @Test
    public void settingsScreensAndLogout() throws Exception {
        StubServer server = server(place("天安门"));
        login(server);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings.findViewById(R.id.retv_account));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, started(settings, AccountActivity.class)).setup().get();
        click(account.findViewById(R.id.retv_setpswd));
        started(account, SetPSWDActivity.class);

        click(settings.findViewById(R.id.retv_userguide));
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, started(settings, UserGuideActivity.class)).setup().get();
        assertEquals("快车", ((TextView) guide.findViewById(R.id.retv_protcol).findViewById(R.id.tv_lefttext)).getText().toString());
        click(settings.findViewById(R.id.retv_law));
        started(settings, LawAndPoliceActivity.class);

        click(settings.findViewById(R.id.retv_aboutus));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started(settings, AboutUsActivity.class)).setup().get();
        click(about.findViewById(R.id.retv_version));
        IntroduceActivity version = Robolectric.buildActivity(IntroduceActivity.class, started(about, IntroduceActivity.class)).setup().get();
        assertEquals(View.GONE, version.findViewById(R.id.rl_cooperate).getVisibility());
        click(about.findViewById(R.id.retv_contact));
        IntroduceActivity contact = Robolectric.buildActivity(IntroduceActivity.class, started(about, IntroduceActivity.class)).setup().get();
        assertEquals(View.VISIBLE, contact.findViewById(R.id.rl_cooperate).getVisibility());

        click(settings.findViewById(R.id.tv_logout));
        waitFor(settings::isFinishing);
        started(settings, LoginActivity.class);
        assertTrue(FinalTools.TOKEN.isEmpty());
        assertEquals("", PreferenceUtils.getInstance().getString(FinalTools.KEY_TOKEN, ""));
    }
}
