/*
 * Base for pages hosted by PersonActivity. It inflates the subclass layout once and registers
 * itself with the activity as the back handler and current fragment. It then runs the setup hooks
 * once, in the order initTitle, initView, initData, initEvent. When a hidden page is shown again,
 * updateState re-applies the title and re-registers it, and the default back action and top-left
 * button both switch to "PersonCenterFragment".
 */
package tk.dalrivan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tk.dalrivan.Interface.OnBackListener;
import tk.dalrivan.R;
import tk.dalrivan.activity.person.PersonActivity;
import tk.dalrivan.utils.FragmentUtills;

public abstract class BasePersonFragment extends Fragment implements OnBackListener {
    private boolean isInit;
    private View mView;

    protected PersonActivity mPersonActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so a later onCreateView returns the same view and skips
        // registration. The host activity must be a PersonActivity or the cast throws.
        if (mView == null) {
            isInit = false;
            mView = inflater.inflate(setLayout(), container, false);
            mPersonActivity = (PersonActivity) getActivity();
            mPersonActivity.setOnBackListener(this);
            mPersonActivity.setCurrentFragment(this);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isInit keeps the setup hooks to one run per inflated view.
        if (!isInit) {
            isInit = true;
            initTitle();
            initView(mView);
            initData();
            initEvent();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateState();
        }
    }

    public void updateState() {
        initTitle();
        mPersonActivity.setOnBackListener(this);
        mPersonActivity.setCurrentFragment(this);
    }

    protected void initTitle() {
        mPersonActivity.mTvTopLeft.setBackgroundResource(R.drawable.dl_fanhui);
        mPersonActivity.mTvTopLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentUtills.updateFragment(getActivity(), mPersonActivity.getmCurrentFragment(), "PersonCenterFragment");
            }
        });
        // Subclasses call super first and then set their own title, because this clears it along
        // with the right button's text and background.
        mPersonActivity.setTitleText("");
        mPersonActivity.mTvTopRight.setText("");
        mPersonActivity.mTvTopRight.setBackgroundResource(0);
    }

    protected abstract int setLayout();

    protected abstract void initView(View view);

    protected void initData() {

    }

    protected void initEvent() {

    }

    @Override
    public boolean onBack() {
        // Returns true to mark the back press as consumed, after disabling the sliding menu.
        mPersonActivity.getPersonMenu().setSlidingEnabled(false);
        FragmentUtills.updateFragment(mPersonActivity, this, "PersonCenterFragment");
        return true;
    }
}
