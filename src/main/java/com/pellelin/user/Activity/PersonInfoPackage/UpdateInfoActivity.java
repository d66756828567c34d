/*
 * Profile editing screen. The title bar's right text submits the edited text fields, and tapping
 * the head image opens a single-image picker with camera and a 700 by 700 crop. On API 23 and
 * above, the picker opens only once camera and storage permissions are granted. The chosen picture
 * is shown in civHead through uploadNewPhoto. initData requests the user's info when the screen
 * loads. updataInfo posts the fields and closes the screen when a response arrives.
 */
package com.pellelin.user.Activity.PersonInfoPackage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.BaseModels;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.Http.ResponseFunc;
import com.pellelin.user.Model.UserInfoBean;
import com.pellelin.user.R;

import java.io.File;

import muan.com.utils.ImageUtils.SelectImageActivity;
import muan.com.utils.ImageUtils.crop.SelectOptions;
import muan.com.utils.Tools.GlideUtils;
import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Widget.CircleImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateInfoActivity extends BaseActivity {

    @Override
    public void initData() {
        getUserInfo();
    }

    @Override
    public void initView() {
        // The right-hand title text becomes the confirm action that onViewClicked routes to
        // updataInfo.
        titleRighttext.setText(getString(R.string.sure));
        titleMiddle.setText(getString(R.string.person_update));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_updateinfo;
    }

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.title_righttext)
    TextView titleRighttext;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_tag)
    EditText etTag;
    @BindView(R.id.et_industry)
    TextView etIndustry;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_work)
    EditText etWork;
    @BindView(R.id.et_age)
    EditText etAge;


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

                    }
                });
    }

    @OnClick({R.id.title_left, R.id.title_righttext, R.id.civ_head, R.id.et_industry})
    public void onViewClicked(View view) {
        // There is no default branch, and the et_industry case does nothing.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_righttext:
                updataInfo();
                break;
            case R.id.et_industry:

                break;

            case R.id.civ_head:
                //适配6.0权限管理
                if (Build.VERSION.SDK_INT >= 23) {
                    //校验是否已具有相机和存储权限
                    if ((checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                            (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                            (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        getImage();
                    } else {
                        // BaseActivity's requestPermission is called with request code 3. The
                        // first runnable opens the picker on grant; the second asks the user to
                        // enable the permissions in settings.
                        requestPermission(3,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        //已授权
                                        getImage();
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageUtils.alertLongMessageCENTER("没有权限, 你需要去设置中开启相应权限.");
                                    }
                                });
                    }
                } else {
                    getImage();
                }
        }
    }


    /**
     * 更改界面图片
     *
     * @param file 图片地址
     */
    private void uploadNewPhoto(File file) {
        // A null, missing or zero-length file shows the no-picture tip instead of loading an
        // image.
        if (file != null && file.exists() && file.length() != 0) {
            // Only the local image view changes here; the file path is loaded into civHead through
            // GlideUtils.
            GlideUtils.withReplace(file.getAbsolutePath(), civHead, this);
        } else {
            MessageUtils.alertMessageCENTER(getString(R.string.nopic_tips));
        }
    }

    private void updataInfo() {
        // Sends the edited fields, with sex fixed at "1"; the phone and age fields are not
        // included.
        HttpHelper.getInstance().getRetrofitService(this)
                .postUserInfo(new CreatMap.Builder(this)
                        .addParams("nickname", etNickname.getText().toString())
                        .addParams("sex", "1")
                        .addParams("signature", etTag.getText().toString())
                        .addParams("industry", etIndustry.getText().toString())
                        .addParams("company", etCompany.getText().toString())
                        .addParams("job", etWork.getText().toString())
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error a failure message is shown and the screen stays open
                        // with the edits intact.
                        MessageUtils.alertLongMessageCENTER(getString(R.string.person_update_fail));
                    }

                    @Override
                    public void onNext(BaseModels response) {
                        // Any response delivered to onNext counts as success, whatever its
                        // contents, and the screen closes.
                        MessageUtils.alertLongMessageCENTER(getString(R.string.person_update_success));
                        finish();
                    }
                });
    }


    /**
     * 选择照片
     */
    private void getImage() {
        // The picker allows one image, includes the camera, and crops the result to 700 by 700.
        SelectImageActivity.show(this, new SelectOptions.Builder()
                .setSelectCount(1)
                .setHasCam(true)
                .setCrop(700, 700)
                .setCallback(new SelectOptions.Callback() {
                    @Override
                    public void doSelected(String[] images) {
                        // Only the first returned path is used.
                        String path = images[0];
                        uploadNewPhoto(new File(path));
                    }
                }).build());
    }

}
