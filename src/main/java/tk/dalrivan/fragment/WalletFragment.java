/*
 * Shows the user's wallet balance and three recharge tiers with optional bonus labels, and opens a
 * recharge screen for the tier the user taps. While the view is set up, it hides the promotion
 * labels and sends two independent asynchronous requests: one for the recharge rules (tier prices,
 * bonuses and deadline), and one signed profile request for the balance. Each tap starts
 * RechargeActivity for a result and passes the tier amount. When that screen returns an "isOK"
 * flag of 1, the balance is fetched again; a flag of 0 shows a failure toast.
 */
package tk.dalrivan.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.setting.RechargeActivity;
import tk.dalrivan.bean.db.PersonInfo;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import tk.dalrivan.http.HttpRequest;
import tk.dalrivan.http.ServerCallback;
import com.pellelin.user.Http.ComparatorUtil;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;

public class WalletFragment extends BasePersonFragment implements View.OnClickListener {
    public static final String TAG = "WalletFragment";
    private TextView textView_yu_e;
    /**
     * Holds the outcome read from the recharge screen's result Intent: 1 refreshes the balance,
     * while 0 (also the default when the extra is absent) shows the failure toast.
     */
    private int isOk = 0;
    /**
     * Despite its name, this view shows the promotion deadline text set in initYouHui, not an
     * amount, and is shown or hidden together with the three bonus labels.
     */
    private TextView editText_jin_e;
    private TextView tv_yhxx;
    private TextView price1, price2, price3;
    private TextView tv_youhui1, tv_youhui2, tv_youhui3;

    @Override
    protected void initTitle() {
        super.initTitle();
        mPersonActivity.setTitleText("我的钱包");
        mPersonActivity.mTvTopLeft.setBackgroundResource(R.drawable.dl_fanhui);

    }

    @Override
    protected int setLayout() {

        return R.layout.fragment_userwallet;
    }

    @Override
    protected void initView(View mView) {
        editText_jin_e = (TextView) mView.findViewById(R.id.et_chongzhijin_e);
        textView_yu_e = (TextView) mView.findViewById(R.id.tv_yu_e);
        tv_yhxx = (TextView) mView.findViewById(R.id.tv_yhxx);
        price1 = (TextView) mView.findViewById(R.id.price1);
        price2 = (TextView) mView.findViewById(R.id.price2);
        price3 = (TextView) mView.findViewById(R.id.price3);
        tv_youhui1 = (TextView) mView.findViewById(R.id.tv_chongzhihuodong1);
        tv_youhui2 = (TextView) mView.findViewById(R.id.tv_chongzhihuodong2);
        tv_youhui3 = (TextView) mView.findViewById(R.id.tv_chongzhihuodong3);


        // All three tier rows share this fragment's onClick, which tells them apart by view id.
        mView.findViewById(R.id.rl_chongzhi100).setOnClickListener(this);
        mView.findViewById(R.id.rl_chongzhi300).setOnClickListener(this);
        mView.findViewById(R.id.rl_chongzhi500).setOnClickListener(this);
        // Both calls are asynchronous and update separate views, so their callbacks may arrive in
        // either order.
        initYouHui();
        initYE();


    }

    /**
     * Fetches the profile and writes its user_money into the balance view, or shows a
     * network-failure toast when the callback delivers no bean.
     */
    private void initYE() {


        String url = String.format(GrobalParams.userInfo, "profile");

        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", ""));
        // The timestamp is in whole seconds, not milliseconds.
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        params.put("test", "1");
        // The argument is evaluated before the put, so the signature covers token, time and test
        // (sorted by key, then MD5-hashed) but not the sign entry itself. Any parameter added
        // after this line would be left out of the signature.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));

        Log.i(TAG, "requestDataFromServer");
        HttpManager.doObjPost3(url, params, new BaseGsonCallBack<PersonInfo>(PersonInfo.class) {
            @Override
            public void onResult(PersonInfo pBean) {

                if (pBean != null) {
                    textView_yu_e.setText(pBean.getUser_money());
                } else {
                    ToastUtils.show(R.string.request_network_fail);
                }

            }
        });

    }


    private void initYouHui() {
        // The deadline and bonus labels stay hidden until a successful rules response reports a
        // non-zero bonus.
        editText_jin_e.setVisibility(View.INVISIBLE);
        tv_youhui1.setVisibility(View.INVISIBLE);
        tv_youhui2.setVisibility(View.INVISIBLE);
        tv_youhui3.setVisibility(View.INVISIBLE);
        HttpRequest.getInstence().rechargeFavorable(getActivity(), new ServerCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);

                    // Only code 0 is processed; any other code leaves the labels hidden and the
                    // price views unchanged.
                    if (0 == object.getInt("code")) {
                        JSONObject data = object.getJSONObject("data").getJSONObject("result");

                        editText_jin_e.setText("本次充值活动截止时间\n\t" + data.getString("recharge_time"));

                        // At least three entries are read by index. A shorter array throws a
                        // JSONException, which is caught below, so prices set before the failure
                        // stay and the labels stay hidden.
                        JSONArray arrayRecharge = data.getJSONObject("recharge_rule").getJSONArray("recharge_money");
                        price1.setText(arrayRecharge.get(0) + "元");
                        price2.setText(arrayRecharge.get(1) + "元");
                        price3.setText(arrayRecharge.get(2) + "元");

                        JSONArray arrayExtra = data.getJSONObject("recharge_rule").getJSONArray("extra_money");
                        tv_youhui1.setText("赠送" + arrayExtra.get(0) + "元");
                        tv_youhui2.setText("赠送" + arrayExtra.get(1) + "元");
                        tv_youhui3.setText("赠送" + arrayExtra.get(2) + "元");
                        // Example: extra_money [0,0,0] keeps everything hidden, while [0,20,50]
                        // shows all three labels, including "赠送0元". A non-integer entry throws
                        // here and is caught below.
                        if (arrayExtra.getInt(0) == 0 && arrayExtra.getInt(1) == 0 && arrayExtra.getInt(2) == 0) {
                            editText_jin_e.setVisibility(View.INVISIBLE);
                            tv_youhui1.setVisibility(View.INVISIBLE);
                            tv_youhui2.setVisibility(View.INVISIBLE);
                            tv_youhui3.setVisibility(View.INVISIBLE);
                        } else {
                            editText_jin_e.setVisibility(View.VISIBLE);
                            tv_youhui1.setVisibility(View.VISIBLE);
                            tv_youhui2.setVisibility(View.VISIBLE);
                            tv_youhui3.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();


                }
            }

            // Failures are ignored, so the promotion labels simply stay hidden.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        // An id not listed below keeps this empty string, and the recharge screen is still
        // launched with it.
        String chongzhimoney = "";
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        switch (v.getId()) {
            case R.id.rl_chongzhi100:
                chongzhimoney = "100";
                break;

            case R.id.rl_chongzhi300:
                chongzhimoney = "300";
                break;

            case R.id.rl_chongzhi500:
                chongzhimoney = "500";
                break;

            default:
                break;

        }
        intent.putExtra("money", chongzhimoney);
        // The request code 100 is not checked in onActivityResult; any result carrying data is
        // handled there.
        startActivityForResult(intent, 100);

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as backing out of the recharge screen, triggers neither a
        // refresh nor a toast.
        if (null != data) {
            // A missing "isOK" extra reads as 0, which leads to the failure toast below.
            isOk = data.getIntExtra("isOK", 0);
            Log.i("-----", "onActivityResult: " + data + "////" + requestCode + "------" + resultCode);
            Log.i("-----", "onActivityResult: " + isOk);
            if (isOk == 1) {

                initYE();
            }
            if (isOk == 0) {

                ToastUtils.show("充值未成功！");
            }
        }
    }

}
