/*
 * Stand-in for the SlidingMenu library's tk.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity (the library is not
 * served by the registry), on the support FragmentActivity: the content view set with setContentView and the menu set
 * with setBehindContentView go into one SlidingMenu, which becomes the activity's content, so findViewById finds views
 * of both (content first).
 */
package tk.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import tk.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends FragmentActivity {

    private SlidingMenu mSlidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (mSlidingMenu == null) {
            mSlidingMenu = new SlidingMenu(this);
            super.setContentView(mSlidingMenu);
        }
        return mSlidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
    }

    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }
}
