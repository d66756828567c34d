/*
 * Covers code that no screen flow reaches. A hand-built WeChat payment answer is fed to
 * WXPayEntryActivity, whose success is counted through a local broadcast, and AppRegister is
 * checked as the manifest receiver for the WeChat refresh action. The picker dialogs append their
 * choices to the picked list in the order they are confirmed, and the update dialog's listener
 * appends after them. The loading dialog, the update dialog's progress and content, and
 * MallFragment shown inside PersonActivity are checked as well.
 */
package tk.dalrivan;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import tk.dalrivan.activity.person.PersonActivity;
import tk.dalrivan.activity.setting.AboutUsActivity;
import tk.dalrivan.dialog.ClientPickerDialog;
import tk.dalrivan.dialog.LoginDialog;
import tk.dalrivan.dialog.TipPickerDialog;
import tk.dalrivan.dialog.TypePickerDialog;
import tk.dalrivan.dialog.UpdateDialog;
import tk.dalrivan.dialog.WeightPickerDialog;
import tk.dalrivan.fragment.MallFragment;
import tk.dalrivan.utils.FragmentUtills;
import tk.dalrivan.view.PickerView;
import tk.dalrivan.wxapi.AppRegister;
import tk.dalrivan.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The WeChat handlers, dialogs and a fragment nothing opens. */
public class HandlersTest extends DalrivanTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one and its
     * indexes count from the first dialog of that test.
     */
    private final List<String> picked = new ArrayList<>();

    @Test
    public void weChatPaymentResultAndAppRegistration() {
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array, so the anonymous receiver can change the count.
        final int[] paid = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paid[0]++;
            }
        }, new IntentFilter("com.ppkc.wxpay.success"));
        // WeChat's answer, built as WeChat sends it
        PayResp resp = new PayResp();
        Bundle bundle = new Bundle();
        // errCode is still its default 0 here, the success code.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        // The checksum is computed from the same content, version number and package as the extras
        // beside it; keep the three in step if any of them changes.
        Intent answer = new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000D41)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D41, "com.tencent.mm"));
        // setup runs onCreate, so the answer is handled as the activity is created; the looper is
        // idled so the local broadcast is delivered before the count is read.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, paid[0]);
        // The cancel code is written into the same bundle, and putExtras overwrites the earlier
        // errCode, so this answer must not count as paid.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        resp.toBundle(bundle);
        Robolectric.buildActivity(WXPayEntryActivity.class, answer.putExtras(bundle)).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, paid[0]);

        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh)
                .get(0) instanceof AppRegister);
    }

    @Test
    public void dialogsHandTheirChoiceAndTheMallShows() {
        Activity host = start(AboutUsActivity.class);
        // The picker dialogs show themselves on construction; confirming without a change yields
        // their defaults, "3人" and "10元".
        new ClientPickerDialog(host, picked::add);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick();
        new TipPickerDialog(host, picked::add);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok).performClick();
        new TypePickerDialog(host, null).showDialog(picked::add);
        Dialog type = latestDialog();
        PickerView category = (PickerView) type.findViewById(R.id.time_picker1);
        category.setSelected("电子");
        // After setSelected, a touch down and up at (1,1) is sent, as a tap on the picker; the
        // choice handed back joins the category with its first item, "电子冰箱".
        category.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        category.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        type.findViewById(R.id.tv_ok).performClick();
        new WeightPickerDialog(host, null).showDialog(picked::add);
        latestDialog().findViewById(R.id.tv_ok).performClick();
        // The four choices arrive in the order the dialogs were confirmed.
        assertEquals("[3人, 10元, 电子冰箱, 1-5KG]", picked.toString());

        LoginDialog loading = new LoginDialog(host);
        loading.setTitle("登录中");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        loading.hideDialog();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        UpdateDialog update = new UpdateDialog(host, R.style.transparent_fullscreen_dialog);
        update.setYourListener(wanted -> picked.add("update " + wanted));
        update.show();
        // Confirming the update hands true to the listener; it lands at index 4, after the four
        // picker choices.
        update.findViewById(R.id.update_id_ok).performClick();
        update.setUpdateProgress(42);
        assertEquals("update true", picked.get(4));
        assertEquals("42%", ((android.widget.TextView) update.findViewById(R.id.update_progress_tv)).getText().toString());

        // Only PersonActivity needs the login; the dialogs above run without one.
        login();
        PersonActivity person = start(PersonActivity.class);
        // The looper is idled so the fragment transaction commits before the lookup by tag.
        FragmentUtills.updateFragment(person, person.getmCurrentFragment(), "MallFragment");
        ShadowLooper.idleMainLooper();
        MallFragment mall = (MallFragment) person.getSupportFragmentManager().findFragmentByTag("MallFragment");
        assertTrue(mall.isVisible());
        // The mall fragment's root view is itself a TextView.
        assertEquals("商城", ((android.widget.TextView) mall.getView()).getText().toString());
    }

    @Test
    public void updateDialogShowsTheDescriptionGivenBeforeItShows() {
        UpdateDialog update = new UpdateDialog(start(AboutUsActivity.class), R.style.transparent_fullscreen_dialog);
        // The content is set before show(), so the dialog must keep it until its views exist.
        update.setUpdateContent("修复了已知问题");
        update.show();
        assertEquals("修复了已知问题", ((android.widget.TextView) update.findViewById(R.id.update_content)).getText().toString());
    }
}
