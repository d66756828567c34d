package com.pellelin.user;

import android.app.Activity;
import android.content.Intent;
import com.pellelin.user.Activity.*;
import com.pellelin.user.Activity.LoginPackage.*;
import com.pellelin.user.Activity.PersonInfoPackage.*;
import com.pellelin.user.Activity.SettingPackages.*;
import com.pellelin.user.Utils.FinalTools;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchSmokeTest {
    void open(Class<? extends Activity> c, String... extras) {
        Intent i = new Intent();
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        try {
            Robolectric.buildActivity(c, i).setup().get();
            System.out.println("OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("FAIL " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }
    @Test
    public void all() {
        open(HomeActivity.class);
        open(LoginActivity.class); open(LoginActivity2.class, FinalTools.COMMON_INTENT_STR, "13800000000");
        open(VertifyCodeActivity.class, FinalTools.COMMON_INTENT_STR, "13800000000");
        open(SetPSWDActivity.class);
        open(DestinationSelectActivity.class, FinalTools.COMMON_INTENT_STR, "end");
        open(PcarSelectSiteActivity.class, FinalTools.COMMON_INTENT_STR, "star");
        open(OntheWayActivity.class, FinalTools.COMMON_INTENT_STR, "1", FinalTools.COMMON_INTENT_STR2, "qcar");
        open(PayActivity.class, FinalTools.COMMON_INTENT_STR, "1", FinalTools.COMMON_INTENT_STR2, "qcar");
        open(SlidingActivity.class); open(WebViewActivity.class, "url", "http://127.0.0.1:1/x");
        open(TraceHistoryActivity.class); open(TraceDetailActivity.class, FinalTools.COMMON_INTENT_STR, "1");
        open(WalletActivity.class); open(ChargeActivity.class);
        open(PersonInfoActivity.class); open(UpdateInfoActivity.class); open(VertifyActivity.class);
        open(SettingActivity.class); open(AccountActivity.class); open(UserGuideActivity.class); open(LawAndPoliceActivity.class);
        open(AboutUsActivity.class); open(IntroduceActivity.class, FinalTools.COMMON_INTENT_STR, "版本信息");
    }
}
