/*
 * Shows the user's profile. initData sets the title bar's right text as a grey edit action and
 * requests the user info; the result fills the avatar, phone, industry and signature views. Clicks
 * on the title bar either finish the screen or open UpdateInfoActivity, and the verify row opens
 * VertifyActivity.
 */
package com.pellelin.user.Activity.PersonInfoPackage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.UserInfoBean;
import com.pellelin.user.R;

import muan.com.utils.Tools.CommonUtils;
import muan.com.utils.Tools.GlideUtils;
import muan.com.utils.Widget.CircleImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonInfoActivity extends BaseActivity {


    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_isvertify)
    TextView tvIsvertify;
    @BindView(R.id.rl_vertify)
    RelativeLayout rlVertify;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_righttext)
    TextView titleRighttext;

    @Override
    public void initData() {
        titleRighttext.setText(getString(R.string.person_update));
        titleRighttext.setTextColor(CommonUtils.getColor(this, R.color.text_gray));

        getUserInfo();
    }

    @Override
    public void initView() {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_personinfo;
    }

    /**
     * Clicks are routed by view id; the edit and verify screens are opened without finishing this
     * one, so back returns here.
     */
    @OnClick({R.id.title_left, R.id.rl_vertify, R.id.title_righttext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_righttext:
                startActivity(new Intent(PersonInfoActivity.this, UpdateInfoActivity.class));
                break;
            case R.id.rl_vertify:
                startActivity(new Intent(PersonInfoActivity.this, VertifyActivity.class));
                break;
        }
    }


    /**
     * Builds the request params with the activity as context, runs the call on io and delivers on
     * the main thread; ResponseFunc maps the response into a UserInfoBean before onNext. Errors
     * and completion are ignored, so when the call fails the views keep their layout defaults.
     */
    private void getUserInfo() {
        HttpHelper.getInstance().getRetrofitService(this)
                .getUserInfo(new CreatMap.Builder(this)
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new ResponseFunc<UserInfoBean>())
                .subscribe(new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoBean userInfo) {
                        // A default head image resource is passed along with the avatar URL for
                        // the circular avatar view.
                        GlideUtils.withReplace(userInfo.getHead_pic(), civHead, PersonInfoActivity.this, R.mipmap.ic_defaulthead);
                        tvPhone.setText(userInfo.getMobile());
                        // Industry goes into the profession view and signature into the tag view.
                        tvProfession.setText(userInfo.getIndustry());
                        tvTag.setText(userInfo.getSignature());
                    }
                });
    }
}
