/*
 * Checks the splash timing with pass moving time on: the splash is still open at 1900 ms, and
 * after 100 ms more, 2000 ms in all, HomeActivity has been started and the splash is finishing.
 */
package com.pellelin.user.Activity.LoginPackage;

import static com.pellelin.user.ProgramTests.pass;
import static com.pellelin.user.ProgramTests.started;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pellelin.user.Activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** The splash stays 2 s, then opens the home screen and closes. */
    @Test
    public void opensHomeAfterTwoSeconds() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        pass(1900);
        assertFalse(welcome.isFinishing());
        pass(100);
        started(welcome, HomeActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
