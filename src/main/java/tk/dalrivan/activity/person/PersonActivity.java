/*
 * Hosts the personal area as one activity with a left sliding menu whose entries swap content
 * fragments through FragmentUtills, starting with the person-center fragment. mCurrentFragment
 * tracks the fragment on show and is exposed through public setters so other code can update it.
 * The activity saves that fragment's class name and the menu's sliding flag, so a recreated
 * activity shows the same fragment again. Back presses go first to a registered back listener, and
 * activity results are forwarded to the detail and wallet fragments when they exist.
 */
package tk.dalrivan.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tk.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import tk.dalrivan.R;
import tk.dalrivan.activity.MessageActivity;
import tk.dalrivan.activity.base.MenuActivity;
import tk.dalrivan.utils.FragmentUtills;
import tk.dalrivan.utils.IntentUtils;

public class PersonActivity extends MenuActivity implements View.OnClickListener {

    private Fragment mCurrentFragment;
    private ImageView mIvPhoto;
    private TextView mTvName;
    private SlidingMenu mPersonMenu;

    public ImageView getIvPhoto() {
        return mIvPhoto;
    }

    public TextView getTvName() {
        return mTvName;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_person;
    }

    /**
     * Swiping is disabled after the first fragment is shown, so the menu moves only through toggle
     * calls such as the one in onClick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentUtils.addActivity(this);
        initSlidingMenu();
        initView();
        // null is passed as the current fragment because nothing is shown yet.
        FragmentUtills.updateFragment(this, null, "PersonCenterFragment");
        mPersonMenu.setSlidingEnabled(false);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonActivity.this.finish();
            }
        });
        findViewById(R.id.ll_photo).setOnClickListener(this);
        findViewById(R.id.tv_route).setOnClickListener(this);
        findViewById(R.id.tv_wallet).setOnClickListener(this);
        findViewById(R.id.tv_message).setOnClickListener(this);
        findViewById(R.id.tv_driver).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mTvName = (TextView) findViewById(R.id.tv_name);
    }

    /**
     * 侧滑菜单
     */
    private void initSlidingMenu() {
        // Configures a left menu with full-screen touch above, a fade while sliding, and a behind
        // offset taken from a dimension resource.
        mPersonMenu = getSlidingMenu();
        setBehindContentView(R.layout.activity_person_menu);
        mPersonMenu.setMode(SlidingMenu.LEFT);
        mPersonMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        mPersonMenu.setFadeDegree(0.8f);
        mPersonMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
    }

    public Fragment getmCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Sets the same field as setCurrentFragment; either setter changes which fragment onClick
     * passes to FragmentUtills as the one being replaced.
     */
    public void setmCurrentFragment(Fragment mCurrentFragment) {
        this.mCurrentFragment = mCurrentFragment;
    }

    @Override
    public void onClick(View v) {
        // The toggle runs before the switch, so every entry moves the menu, including the message
        // entry that starts another activity.
        mPersonMenu.toggle(); // 切换侧滑菜单
        switch (v.getId()) {
            case R.id.ll_photo:
                // Each entry passes the fragment now shown and the tag of the one to show. On
                // restore, a saved class simple name is passed back as a tag, so each tag must
                // equal its fragment class's simple name.
                FragmentUtills.updateFragment(this, mCurrentFragment, "PersonDetailFragment");
                break;
            case R.id.tv_route:
                FragmentUtills.updateFragment(this, mCurrentFragment, "RouteFragment");
                break;
            case R.id.tv_wallet:
                FragmentUtills.updateFragment(this, mCurrentFragment, "WalletFragment");
                break;
            case R.id.tv_message:
                Intent it_msg = new Intent();// 跳转至我的消息界面
                it_msg.setClass(this, MessageActivity.class);
                startActivity(it_msg);
                break;
            case R.id.tv_driver:
                FragmentUtills.updateFragment(this, mCurrentFragment, "DriverFragment");
                break;
            case R.id.tv_setting:
                FragmentUtills.updateFragment(this, mCurrentFragment, "SettingFragment");
                break;
        }
    }

    public SlidingMenu getPersonMenu() {
        return mPersonMenu;
    }

    @Override
    public void onBackPressed() {
        // A listener that returns true has consumed the back press; with no listener, or one that
        // returns false, the activity handles it normally.
        if (getOnBackListener() == null || !getOnBackListener().onBack()) {
            super.onBackPressed();
        }
    }

    public void setCurrentFragment(Fragment currentFragment) {
        mCurrentFragment = currentFragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the simple class name, which onRestoreInstanceState later uses as the fragment
        // tag.
        outState.putString("oldFragment", mCurrentFragment.getClass().getSimpleName());
        outState.putBoolean("sliding", mPersonMenu.isSlidingEnabled());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only when a fragment name was saved. Every fragment is hidden first so that
        // only the saved one ends up visible.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("oldFragment"))) {
            mPersonMenu.setSlidingEnabled(savedInstanceState.getBoolean("sliding", mPersonMenu.isSlidingEnabled()));
            FragmentUtills.hideAll(this);
            FragmentUtills.updateFragment(this, mCurrentFragment, savedInstanceState.getString("oldFragment"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both fragments when they are attached, whatever the requestCode, so
        // each fragment must filter by request code itself.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PersonDetailFragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        Fragment fragment_wallet = getSupportFragmentManager().findFragmentByTag("WalletFragment");
        if (fragment_wallet != null) {
            fragment_wallet.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        IntentUtils.removeActivity(this);
        super.onDestroy();
    }

}
