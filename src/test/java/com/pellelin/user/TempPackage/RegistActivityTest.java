package com.pellelin.user.TempPackage;

import static com.pellelin.user.TempPackage.TempTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pellelin.user.R;

import muan.com.utils.Tools.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /** The photo (gallery) and both ID-card photos (gallery, camera) are uploaded, then the account is kept. */
    @Test
    public void registerUploadsThePhotosAndKeepsTheAccount() throws Exception {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.title_righttext));
        Intent next = shadowOf(login).getNextStartedActivity();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next).setup().get();

        ((EditText) regist.findViewById(R.id.et_name)).setText("马明");
        ((EditText) regist.findViewById(R.id.et_idcard)).setText("370214199001011234");
        ((EditText) regist.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) regist.findViewById(R.id.et_pswd)).setText("abc12345");
        click(regist.findViewById(R.id.iv_photo));
        galleryReturns(regist, choose(regist, 0));
        click(regist.findViewById(R.id.iv_idcardphoto));
        galleryReturns(regist, choose(regist, 0));
        click(regist.findViewById(R.id.iv_idcardphoto2));
        cameraReturns(regist, choose(regist, 1));

        click(regist.findViewById(R.id.bt_commit));
        waitFor(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900001111", PreferenceUtils.getInstance().getString("account", ""));
        assertEquals("abc12345", PreferenceUtils.getInstance().getString("pswd", ""));
    }
}
