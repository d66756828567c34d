/*
 * One Robolectric test walks the profile screens against a stub server. It views the profile, then
 * edits it with an avatar chosen from the gallery and cropped. It checks the saved values both on
 * a fresh profile screen and in the server's raw user-info JSON. Finally it tries ID numbers of
 * 16, 15 and 18 digits on the verification screen.
 */
package com.pellelin.user.Activity.PersonInfoPackage;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellelin.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import muan.com.utils.ImageUtils.SelectImageActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    /** The profile, its editing (a gallery picture cropped for the avatar, signature and position kept), and the ID number check. */
    @Test
    public void viewEditAndVerify() throws Exception {
        StubServer server = server(place("天安门"));
        String token = login(server);
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitForText((TextView) info.findViewById(R.id.tv_phone), PHONE);

        click(info.findViewById(R.id.title_righttext));
        UpdateInfoActivity edit = Robolectric.buildActivity(UpdateInfoActivity.class, started(info, UpdateInfoActivity.class)).setup().get();
        ImageView head = (ImageView) edit.findViewById(R.id.civ_head);
        // The starting drawable is kept so that replacing it can be detected by reference with !=.
        Drawable unset = head.getDrawable();
        click(head);
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, started(edit, SelectImageActivity.class)).setup().get();
        click(picker.findViewById(R.id.muan_select_gallery));
        // The picker's gallery request is captured and answered with a content URI, whose stream
        // the shadow resolver serves from the app's welcome PNG.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/7");
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_welcome.png"));
        shadowOf(picker.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        // Once it has the result, the picker finishes and writes the cropped image under
        // cacheDir/muan; the first file there decodes to a bitmap 700 pixels wide.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(picker.isFinishing());
        File[] avatar = new File(picker.getCacheDir(), "muan").listFiles();
        assertEquals(700, BitmapFactory.decodeFile(avatar[0].getPath()).getWidth());
        // The avatar view is updated later, not during the result call.
        waitFor(() -> head.getDrawable() != unset);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("小王");
        ((EditText) edit.findViewById(R.id.et_tag)).setText("爱旅行");
        ((EditText) edit.findViewById(R.id.et_work)).setText("工程师");
        ((EditText) edit.findViewById(R.id.et_age)).setText("30");
        click(edit.findViewById(R.id.title_righttext));
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.person_update_success), ShadowToast.getTextOfLatestToast());
        // A new profile screen is built, so the tag shown comes from a fresh load rather than from
        // the edit screen.
        info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitForText((TextView) info.findViewById(R.id.tv_tag), "爱旅行");
        // Fetches the user info directly with the token, reads the whole body through the \A
        // delimiter, and looks for the job field holding "工程师".
        try (Scanner profile = new Scanner(new URL(server.url() + "/kcv1/user/userInfo?token=" + token).openStream(), "UTF-8")) {
            assertTrue(profile.useDelimiter("\\A").next().contains("\"job\":\"工程师\""));
        }

        click(info.findViewById(R.id.rl_vertify));
        VertifyActivity verify = Robolectric.buildActivity(VertifyActivity.class, started(info, VertifyActivity.class)).setup().get();
        ((EditText) verify.findViewById(R.id.et_input_name)).setText("王小明");
        ((EditText) verify.findViewById(R.id.et_input_idcard)).setText("1101011990010112");
        // The 16-digit number is refused with the toast_vertify_idcard toast.
        click(verify.findViewById(R.id.bt_commit));
        assertEquals(verify.getString(R.string.toast_vertify_idcard), ShadowToast.getTextOfLatestToast());
        // Toasts are cleared, so a null latest toast afterwards means neither the 15-digit nor the
        // 18-digit number showed one.
        ShadowToast.reset();
        ((EditText) verify.findViewById(R.id.et_input_idcard)).setText("110101900101123");
        click(verify.findViewById(R.id.bt_commit));
        ((EditText) verify.findViewById(R.id.et_input_idcard)).setText("110101199001011234");
        click(verify.findViewById(R.id.bt_commit));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
