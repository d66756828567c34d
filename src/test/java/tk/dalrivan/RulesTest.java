/*
 * Checks three rules the other screens rely on: a rejected token, the password rules on the change
 * screen, and the minimum lead time for a carpool booking. Each test sets up state, drives one
 * screen, and checks for a toast or the next intent. Where a rule refuses the input, the test also
 * checks that no further screen was started.
 */
package tk.dalrivan;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Shadows;

import tk.dalrivan.activity.ChangePSWDActivity;
import tk.dalrivan.activity.NewLogingActivity;
import tk.dalrivan.activity.PCPublishActivity;
import tk.dalrivan.activity.person.PersonActivity;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.view.PickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rules the jobs rest on: an expired login, the password rules, a booking at least half an hour ahead. */
public class RulesTest extends DalrivanTest {

    @Test
    public void anExpiredLoginLeadsBackToTheLoginScreen() {
        // A stored token the server does not accept sends the user to the login screen and clears
        // the token to "".
        SpUtils.putString("key_token", "expired");
        PersonActivity person = start(PersonActivity.class);
        assertEquals(NewLogingActivity.class.getName(), next(person).getComponent().getClassName());
        assertEquals("", SpUtils.getString("key_token", null));
    }

    @Test
    public void aNewPasswordHasEightCharactersTypedTwiceAlike() {
        login();
        ChangePSWDActivity change = start(ChangePSWDActivity.class);
        // "short1" has six characters, below the eight required, so the length check fires before
        // the two fields are compared.
        type(change, R.id.et_pswd2, "short1");
        type(change, R.id.et_pswd4, "short1");
        click(change, R.id.tv_top_right);
        waitFor(toastIs("密码至少为8位"));
        // Both entries now have nine characters but differ in the last one, so only the mismatch
        // rule fails.
        type(change, R.id.et_pswd2, "longer123");
        type(change, R.id.et_pswd4, "longer124");
        click(change, R.id.tv_top_right);
        waitFor(toastIs("密码不一致请重新输入"));
        assertNull(Shadows.shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void aCarpoolIsBookedHalfAnHourAheadAtLeast() {
        login();
        locate(39.9087, 116.3975);
        PCPublishActivity publish = start(PCPublishActivity.class);
        // The first start point in the list is picked once the list becomes visible.
        click(publish, R.id.tv_loc_begin);
        ListView starts = (ListView) publish.findViewById(R.id.list_start_point);
        waitFor(() -> starts.getVisibility() == View.VISIBLE);
        Shadows.shadowOf(starts).performItemClick(0);
        click(publish, R.id.tv_time_begin);
        Dialog time = latestDialog();
        ((PickerView) time.findViewById(R.id.time_picker2)).setSelected("00点");
        ((PickerView) time.findViewById(R.id.time_picker3)).setSelected("00分");
        // 00:00 today is never later than the current time, so it always falls short of the
        // required 30 minutes ahead.
        time.findViewById(R.id.tv_ok).performClick();
        assertEquals("今天00点00分", text(publish, R.id.tv_time_begin));
        click(publish, R.id.btn_publish);
        waitFor(toastIs("预约时间必须在当前时间的30分钟之后"));
        assertNull(Shadows.shadowOf(publish).getNextStartedActivity());
    }
}
