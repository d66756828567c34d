/*
 * Wallet screen that shows the user's balance: initData requests the user info, and the result's
 * user_money is written into tvMoney. The recharge text opens ChargeActivity, and the left title
 * icon finishes the screen. initView wires a consume-detail list to ConsumeDetailAdapter over
 * mList.
 */
package com.pellelin.user.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.Adapter.ConsumeDetailAdapter;
import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.ConsumeDetailBean;
import com.pellelin.user.Model.UserInfoBean;
import com.pellelin.user.R;

import java.util.ArrayList;
import java.util.List;

import muan.com.utils.Tools.MessageUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tocharge)
    TextView tvTocharge;
    @BindView(R.id.recv_detail)
    RecyclerView recvDetail;


    ConsumeDetailAdapter mAdapter;
    List<ConsumeDetailBean> mList = new ArrayList<>();

    @Override
    public void initData() {
        getUserInfo();
    }

    @Override
    public void initView() {
        // The title is set in code, while the left icon keeps whatever image the layout gives it.
        titleMiddle.setText("我的钱包");
        recvDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConsumeDetailAdapter(mList,this);
        recvDetail.setAdapter(mAdapter);

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_wallet;
    }


    @OnClick({R.id.tv_tocharge, R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tocharge:
                // ChargeActivity opens on top of this screen, so back from it returns here.
                startActivity(new Intent(this,ChargeActivity.class));
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    private void getUserInfo(){
        // The request sends only what the builder adds by default, given the activity as on the
        // order-history screen. ResponseFunc unwraps the reply into a UserInfoBean before onNext
        // runs on the main thread.
        HttpHelper.getInstance()
                .getRetrofitService(this)
                .getUserInfo(new CreatMap.Builder(this)
                .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<UserInfoBean>())
                .subscribe(new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The balance text keeps its layout default, so the user is told it is not the
                    // balance.
                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER("余额获取失败");
                    }

                    @Override
                    public void onNext(UserInfoBean o) {
                        // user_money is shown as it arrives, so any formatting of the amount comes
                        // from the server.
                        tvMoney.setText(o.getUser_money());
                    }
                });

    }
}
