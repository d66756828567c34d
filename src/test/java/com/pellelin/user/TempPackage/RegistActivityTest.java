/*
 * Walks the registration screen, which is reached from the login screen's title-bar right text.
 * Three things are checked in order: validation before any upload, a photo the server refuses, and
 * a successful registration followed by a login with the new phone and password. Each photo is
 * supplied through TempTests. choose taps item 0 (gallery) or 1 (camera) of the latest chooser and
 * returns the intent it started. galleryReturns answers with a temp file Uri, and cameraReturns
 * writes the image under the cache directory's photos folder, named by the last segment of
 * EXTRA_OUTPUT, then answers with no data.
 */
package com.pellelin.user.TempPackage;

import static com.pellelin.user.TempPackage.TempTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * A form without photos, or with an empty name, is refused before any upload; a photo the server refuses is
     * reported; filled in, the photo (gallery) and both ID-card photos (gallery, camera) are uploaded, the collector
     * is registered and logs in with the phone and password.
     */
    @Test
    public void registerUploadsThePhotosThenTheCollectorLogsIn() throws Exception {
        // The server is kept so the upload count can be read at the end.
        StubServer server = server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The registration intent is consumed here and passed to buildActivity, so RegistActivity
        // starts as the login screen launched it.
        click(login.findViewById(R.id.title_righttext));
        Intent next = shadowOf(login).getNextStartedActivity();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next).setup().get();

        ((EditText) regist.findViewById(R.id.et_idcard)).setText("370214199001011234");
        ((EditText) regist.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) regist.findViewById(R.id.et_pswd)).setText("abc12345");
        ((EditText) regist.findViewById(R.id.et_name)).setText("马明");
        // Every text field is filled but no photo has been chosen yet, so the photo check is the
        // one that fires.
        click(regist.findViewById(R.id.bt_commit));
        assertEquals("请选择照片和身份证照片", ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(R.id.et_name)).setText("");
        click(regist.findViewById(R.id.iv_photo));
        // largeImage pads the icon with zero bytes to 300 * 1024 = 307200 bytes, over the 200 KB
        // limit, so this photo is the one refused at upload.
        galleryReturns(regist, choose(regist, 0), largeImage());
        click(regist.findViewById(R.id.iv_idcardphoto));
        galleryReturns(regist, choose(regist, 0));
        click(regist.findViewById(R.id.iv_idcardphoto2));
        // Item 1 is the camera; cameraReturns answers with null data, so the screen has to read
        // the photo from the file it asked for in EXTRA_OUTPUT.
        cameraReturns(regist, choose(regist, 1));

        // All three photos are set now, so only the emptied name can stop the form.
        click(regist.findViewById(R.id.bt_commit));
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());
        ((EditText) regist.findViewById(R.id.et_name)).setText("马明");
        click(regist.findViewById(R.id.bt_commit));
        // The refusal comes from the server's answer and arrives later, hence the polling; the
        // screen must stay open after it.
        waitFor(() -> "图片上传失败，请选择小于200K的图片".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        // Replaces the oversized photo with the normal icon, so the next submit can succeed.
        click(regist.findViewById(R.id.iv_photo));
        galleryReturns(regist, choose(regist, 0));
        click(regist.findViewById(R.id.bt_commit));
        waitFor(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration stores the phone and password under the keys account and pswd.
        assertEquals("13900001111", PreferenceUtils.getInstance().getString("account", ""));
        assertEquals("abc12345", PreferenceUtils.getInstance().getString("pswd", ""));
        // Three photos were set in the final form; the count is read from the server kept at the
        // start.
        assertEquals(3, server.uploadCount());

        // A fresh login screen, so the login uses the newly registered phone rather than the
        // seeded collector ACCOUNT.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13900001111");
        ((EditText) login.findViewById(R.id.et_pswd)).setText("abc12345");
        click(login.findViewById(R.id.bt_commit));
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
