/*
 * Starts each entry screen through Launch.show under the same 360dp by 640dp xhdpi configuration
 * that Launch uses. It checks that one expected view or hint is present, then that Launch.picture
 * wrote a non-empty PNG.
 */
package launch;

import android.app.Activity;

import com.pellelin.user.Activity.LoginPackage.WelcomeActivity;
import com.pellelin.user.R;
import com.pellelin.user.TempPackage.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** The two starts come up with their views, and the start command pictures them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    @Test
    public void programStart() throws Exception {
        Activity welcome = Launch.show(WelcomeActivity.class);
        assertTrue(welcome.findViewById(R.id.iv_temp).isShown());
        assertTrue(Launch.picture(welcome).length() > 0);
    }

    @Test
    public void dataCollectionStart() throws Exception {
        Activity login = Launch.show(LoginActivity.class);
        // Launch.texts adds a hint in square brackets only for a visible text view whose own text
        // is empty, so this passes only while the account field is shown and still blank.
        assertTrue(Launch.texts(login).contains("[" + login.getString(R.string.tmp_account_hint) + "]"));
        assertTrue(Launch.picture(login).length() > 0);
    }
}
