/*
 * Person-center home page that shows the user's nickname and avatar and routes taps to the other
 * person pages. Profile data comes from a signed server request, and a successful reply is shown
 * and replaces the single cached PersonInfo row in the LitePal database. A local broadcast reloads
 * the view from that cached row, falling back to the server when none exists. Taps enable the
 * sliding menu and then swap fragments through FragmentUtills or open MessageActivity. An expired
 * login clears the stored token and sends the user to the login screen.
 */
package tk.dalrivan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.MessageActivity;
import tk.dalrivan.bean.db.PersonInfo;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.FileUtils;
import tk.dalrivan.utils.FragmentUtills;
import tk.dalrivan.utils.IntentUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

public class PersonCenterFragment extends BasePersonFragment implements View.OnClickListener {
    public static final String TAG = "PersonCenterFragment";

    private PersonInfo mPersonInfo;

    /**
     * Reads the first stored row. A successful fetch deletes all rows before saving one, so this
     * is the latest profile from the server.
     */
    private BroadcastReceiver mPersonInfoChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPersonInfo = DataSupport.findFirst(PersonInfo.class);
            if (mPersonInfo != null) {
                showPersonInfo(mPersonInfo);
            } else {
                requestDataFromServer();
            }
        }
    };
    private ImageView mIvPhoto;
    private TextView mTvName;

    @Override
    protected int setLayout() {
        return R.layout.fragment_person_center;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Replaces the listener set in super.initTitle, so the top-left button here finishes the
        // activity instead of switching fragments.
        mPersonActivity.mTvTopLeft.setOnClickListener(this);
        mPersonActivity.setTitleText("个人中心");
    }

    @Override
    protected void initView(View mView) {
        mView.findViewById(R.id.ll_photo).setOnClickListener(this);
        mView.findViewById(R.id.tv_route).setOnClickListener(this);//历程
        mView.findViewById(R.id.tv_message).setOnClickListener(this);//消息
        mView.findViewById(R.id.tv_driver).setOnClickListener(this);//司机
        mView.findViewById(R.id.tv_setting).setOnClickListener(this);//设置
        mView.findViewById(R.id.tv_qianbao).setOnClickListener(this);//钱包


        mIvPhoto = (ImageView) mView.findViewById(R.id.iv_photo);
        mTvName = (TextView) mView.findViewById(R.id.tv_name);


    }

    @Override
    public void onClick(View v) {
        // Runs for every tap, including the one that finishes the activity.
        mPersonActivity.getPersonMenu().setSlidingEnabled(true);
        switch (v.getId()) {
            case R.id.tv_top_left:
                mPersonActivity.finish();
                break;

            case R.id.ll_photo:
                FragmentUtills.updateFragment(mPersonActivity, this, "PersonDetailFragment");
                break;
            case R.id.tv_route:
                FragmentUtills.updateFragment(mPersonActivity, this, "RouteFragment");
                break;

            case R.id.tv_message:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_driver:
                FragmentUtills.updateFragment(mPersonActivity, this, "DriverFragment");
                break;
            case R.id.tv_setting:
                FragmentUtills.updateFragment(mPersonActivity, this, "SettingFragment");
                break;
            case R.id.tv_qianbao:
                FragmentUtills.updateFragment(mPersonActivity, this, "WalletFragment");

                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        requestDataFromServer();
        registerListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the profile again and registers the receiver, on top of the base
        // class's one-time initData call.
        initData();
    }

    private void showPersonInfo(PersonInfo data) {
        // 显示昵称
        String nickname = data.getNickname();
        // An empty or null nickname shows a fixed placeholder, both here and in the side menu.
        if (!TextUtils.isEmpty(nickname)) {
            mTvName.setText(nickname);
        } else {
            mTvName.setText("昵称未设置");
        }

        // 加载头像
        String headPic = data.getHead_pic();
        // Loaded through the universal image loader with options built around the person_photo
        // drawable.
        ImageLoader.getInstance().displayImage(headPic, mIvPhoto, FileUtils.getImageOption(R.drawable.person_photo));

        // 设置侧滑栏显示的昵称
        if (!TextUtils.isEmpty(nickname)) {
            mPersonActivity.getTvName().setText(nickname);
        } else {
            mPersonActivity.getTvName().setText("昵称未设置");
        }
    }


    @Override
    public boolean onBack() {
        // Returns false so the back press is not marked consumed and the host handles it, unlike
        // the base class.
        return false;
    }

    private void registerListener() {
        // Only broadcasts with this action, sent through LocalBroadcastManager within the app,
        // trigger the receiver.
        IntentFilter filter = new IntentFilter("com.zhuimengdache.modify.persion.info");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPersonInfoChangedReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPersonInfoChangedReceiver);
    }

    private void requestDataFromServer() {
        // Fills the format slot in GrobalParams.userInfo with "profile".
        String url = String.format(GrobalParams.userInfo, "profile");
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", ""));
        params.put("time", "" + System.currentTimeMillis() / 1000);
        params.put("test", "1");
        // Signs token, time and test in sorted-key order; sign itself is added afterwards and is
        // not hashed.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        Log.i(TAG, "requestDataFromServer");
        HttpManager.doObjPost3(url, params, new BaseGsonCallBack<PersonInfo>(PersonInfo.class) {
            @Override
            public void onResult(PersonInfo pBean) {
                if (pBean != null) {
                    mPersonInfo = pBean;
                    showPersonInfo(mPersonInfo);
                    // Delete-then-save keeps at most one PersonInfo row, which the receiver's
                    // findFirst relies on.
                    DataSupport.deleteAll(PersonInfo.class);
                    mPersonInfo.saveFast();
                } else {
                    ToastUtils.show(R.string.request_network_fail);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Codes -100 and -101 mean the login has expired. The stored token and key are
                // blanked, the sign key in ComparatorUtil is reset to its default, and the login
                // screen is opened. All other codes go to the base handling.
                if (code == -100 || code == -101) {
                    PopUtils.hideWaitingDialog();
                    ToastUtils.show("登录过期，请重新的登录。");
                    SpUtils.putString("key_token", "");
                    SpUtils.putString("key", "");
                    ComparatorUtil.KEY = "YOUR_DEFAULT_SIGN_KEY";
                    IntentUtils.login(getActivity());
                } else {
                    super.onFail(code, msg);
                }
            }

        });
    }


}
