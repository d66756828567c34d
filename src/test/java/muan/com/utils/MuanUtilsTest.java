package muan.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.pellelin.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import muan.com.utils.ImageUtils.SelectImageActivity;
import muan.com.utils.ImageUtils.crop.SelectOptions;
import muan.com.utils.Tools.StringUtil;
import muan.com.utils.Widget.VerificationCodeInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the muan library that the login, registration and profile jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MuanUtilsTest {

    @Test
    public void phoneEnableAcceptsOnlyMainlandMobileNumbers() {
        assertTrue(StringUtil.phoneEnable("13812345678"));
        assertTrue(StringUtil.phoneEnable("19912345678"));
        assertFalse(StringUtil.phoneEnable("12812345678"));
        assertFalse(StringUtil.phoneEnable("1381234567"));
        assertFalse(StringUtil.phoneEnable("138123456789"));
        assertFalse(StringUtil.phoneEnable("1381234567a"));
        assertFalse(StringUtil.phoneEnable(""));
    }

    @Test
    public void verificationCodeInputCompletesOnceEveryBoxIsFilled() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VerificationCodeInput input = new VerificationCodeInput(activity, null);
        final List<String> codes = new ArrayList<>();
        input.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                codes.add(content);
            }
        });
        String digits = "4721";
        assertEquals(digits.length(), input.getChildCount());
        for (int i = 0; i < digits.length(); i++) {
            assertTrue(codes.isEmpty());
            ((EditText) input.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
        assertEquals(1, codes.size());
        assertEquals(digits, codes.get(0));
    }

    @Test
    public void selectedGalleryImageIsCentreCroppedToTheAskedSizeAndHandedBackAsAFile() throws Exception {
        // 1000 x 800, red bands 100 px wide at the left and right edges, blue between: a centre crop to a square
        // keeps only the blue.
        BufferedImage image = new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 1000; x++) {
            for (int y = 0; y < 800; y++) {
                image.setRGB(x, y, x < 100 || x >= 900 ? 0xFF0000 : 0x0000FF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] bytes = png.toByteArray();

        final List<String[]> selected = new ArrayList<>();
        SelectOptions options = new SelectOptions.Builder().setSelectCount(1).setHasCam(true).setCrop(700, 700)
                .setCallback(new SelectOptions.Callback() {
                    @Override
                    public void doSelected(String[] images) {
                        selected.add(images);
                    }
                }).build();
        Activity host = Robolectric.setupActivity(Activity.class);
        SelectImageActivity.show(host, options);
        Intent started = shadowOf(host).getNextStartedActivity();
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, started).setup().get();

        picker.findViewById(R.id.muan_select_gallery).performClick();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(picker.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(picker.isFinishing());
        assertEquals(1, selected.size());
        Bitmap result = BitmapFactory.decodeFile(selected.get(0)[0]);
        assertEquals(700, result.getWidth());
        assertEquals(700, result.getHeight());
        int corner = result.getPixel(2, 2);
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
    }
}
