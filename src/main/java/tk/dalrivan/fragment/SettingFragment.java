/*
 * Settings screen where each row opens its own settings activity, and the logout button clears the
 * stored token and key before going to login. initView registers this fragment as the click
 * listener on eight views, and onClick dispatches on the clicked view's id.
 */
package tk.dalrivan.fragment;

import android.content.Intent;
import android.view.View;

import tk.dalrivan.R;
import tk.dalrivan.activity.setting.AboutUsActivity;
import tk.dalrivan.activity.setting.AccountActivity;
import tk.dalrivan.activity.setting.AddressActivity;
import tk.dalrivan.activity.setting.FeedbackActivity;
import tk.dalrivan.activity.setting.LawTermActivity;
import tk.dalrivan.activity.setting.ServeActivity;
import tk.dalrivan.activity.setting.UserGuideActivity;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.SpUtils;

/***
 *
 * 设置
 *
 */
public class SettingFragment extends BasePersonFragment implements View.OnClickListener {

    public static final String TAG = "SettingFragment";

    @Override
    protected int setLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mPersonActivity.setTitleText("设置");
    }

    @Override
    protected void initView(View mView) {
        // Each id registered here must also have a case in onClick, or its clicks fall through to
        // default and do nothing.
        mView.findViewById(R.id.tv_account).setOnClickListener(this);
        mView.findViewById(R.id.tv_address).setOnClickListener(this);
        mView.findViewById(R.id.tv_serve).setOnClickListener(this);
        mView.findViewById(R.id.tv_guide).setOnClickListener(this);
        mView.findViewById(R.id.tv_help).setOnClickListener(this);
        mView.findViewById(R.id.tv_setting_law).setOnClickListener(this);
        mView.findViewById(R.id.tv_about).setOnClickListener(this);
        mView.findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case reach default and start nothing.
        switch (v.getId()) {
            case R.id.tv_address:
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_account:
                Intent intent1 = new Intent(getActivity(),AccountActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_serve:
                Intent intent2 = new Intent(getActivity(),ServeActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_guide:
                Intent intent3 = new Intent(getActivity(),UserGuideActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_help:
                Intent intent4 = new Intent(getActivity(),FeedbackActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_setting_law:
                Intent intent5 = new Intent(getActivity(),LawTermActivity.class);
                startActivity(intent5);
                break;
            case R.id.tv_about:
                Intent intent6 = new Intent(getActivity(),AboutUsActivity.class);
                startActivity(intent6);
                break;
            case R.id.btn_logout:
                // 退出清除token和key
                SpUtils.putString("key_token", "");
                SpUtils.putString("key", "");
                // ComparatorUtil.KEY is static, so this fixed string stays in effect for every
                // later caller in the process until something reassigns it.
                ComparatorUtil.KEY = "DEFAULT_SIGN_KEY_PLACEHOLDER";
                // Runs after the credentials are cleared, so whatever IntentUtils.login opens sees
                // an empty token and key.
                IntentUtils.login(getActivity());
                break;
            default:
                break;
        }
    }
}
