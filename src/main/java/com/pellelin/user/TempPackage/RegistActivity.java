/*
 * Runs a registration screen where the user enters a name, ID number, phone and password and picks
 * three images, each from the gallery or the camera. The click handler records in tag which image
 * slot is being filled. The picker dialog then starts the pick, and onActivityResult stores that
 * slot's local file path and preview. On submit, checkInfo gates the flow, and uploadImg1 sends
 * the three images one at a time, each success starting the next upload. Finally, commit posts the
 * form with the server paths those uploads returned.
 */
package com.pellelin.user.TempPackage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import muan.com.utils.Tools.CommonUtils;
import muan.com.utils.Tools.MessageUtils;
import muan.com.utils.Tools.PreferenceUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_idcardphoto)
    ImageView ivIdcardphoto;
    @BindView(R.id.iv_idcardphoto2)
    ImageView ivIdcardphoto2;
    @BindView(R.id.et_pswd)
    EditText etPswd;
    @BindView(R.id.bt_commit)
    Button btCommit;

    @Override
    public void initView() {
        titleMiddle.setText("注册");
        titleLeft.setImageResource(R.mipmap.ic_back_white);
        titleMiddle.setTextColor(CommonUtils.getColor(this, R.color.white));
    }

    @Override
    public int getContentLayout() {
        return R.layout.tmp_regist;
    }

    @Override
    public void initData() {

    }

    /**
     * Each image view sets tag to its slot number before opening the dialog, so the result handler
     * knows which field to fill; submit starts the upload chain with photoPath only when checkInfo
     * returns true.
     */
    @OnClick({R.id.title_left, R.id.iv_photo, R.id.iv_idcardphoto, R.id.iv_idcardphoto2, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                //左边
                finish();
                break;
            case R.id.iv_photo:
                tag = 1;
                showChoosePicDialog();
                break;
            case R.id.iv_idcardphoto:
                tag = 2;
                showChoosePicDialog();
                break;
            case R.id.iv_idcardphoto2:
                tag = 3;
                showChoosePicDialog();
                break;
            case R.id.bt_commit:
                if (checkInfo()) uploadImg1(photoPath);
                break;
        }
    }

    /**
     * Slot being filled: 1 means photoPath and ivPhoto, 2 means idcard1 and ivIdcardphoto, 3 means
     * idcard2 and ivIdcardphoto2; it keeps its last value, so a result goes to the slot clicked
     * most recently.
     */
    private int tag = 1;

    //拍照
    protected static final int TAKE_PICTURE = 1;
    //相册
    protected static final int CHOOSE_PICTURE = 0;
    /**
     * Created anew each time the dialog opens, and onActivityResult uses the instance from the
     * most recent dialog to read the picked path.
     */
    private PhotoUtil photoUtil;

    protected void showChoosePicDialog() {

        photoUtil = new PhotoUtil(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("图片来源");
        String item1 = "相册";
        String item2 = "打开相机";
        SpannableString spannableString = new SpannableString(item1);
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(this, R.color.main_textcolor)), 0,
                item1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString spannableString2 = new SpannableString(item2);
        spannableString2.setSpan(new ForegroundColorSpan(CommonUtils.getColor(this, R.color.main_textcolor)), 0,
                item2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString[] bb = {spannableString, spannableString2};
        // Cancel only dismisses the dialog; tag has already been set, but no slot changes until a
        // pick returns.
        builder.setNegativeButton("取消", null);
        // Item positions are 0 for the gallery entry and 1 for the camera entry, and the switch
        // compares which against these through CHOOSE_PICTURE and TAKE_PICTURE.
        builder.setItems(bb,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        switch (which) {
                            case CHOOSE_PICTURE:
                                // On API 23 and later the pick starts at once only when all three
                                // permissions are already granted; otherwise requestPermission
                                // asks for them, with the first Runnable doing the same pick and
                                // the second showing a message. Earlier versions pick directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                            && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                            && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        // The gallery pick passes TAKE_PICTURE, that is 1, which
                                        // matches the requestCode == 1 branch of onActivityResult.
                                        photoUtil.callPhoto(TAKE_PICTURE);
                                    } else {
                                        requestPermission(3, new String[]{
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                photoUtil.callPhoto(TAKE_PICTURE);
                                            }
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                MessageUtils.alertLongMessageCENTER("没有权限, 你需要去设置中开启相应权限.");
                                            }
                                        });
                                    }
                                } else {
                                    photoUtil.callPhoto(TAKE_PICTURE);
                                }

                                break;
                            case TAKE_PICTURE:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                            && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                            && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        // The returned Uri is kept in imageUri because the
                                        // requestCode == 4 branch of onActivityResult reads the
                                        // captured image back from it rather than from the result
                                        // Intent.
                                        imageUri = photoUtil.takePhoto(4);
                                    } else {
                                        requestPermission(3, new String[]{
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                imageUri = photoUtil.takePhoto(4);
                                            }
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                MessageUtils.alertLongMessageCENTER("没有权限, 你需要去设置中开启相应权限.");
                                            }
                                        });
                                    }
                                } else {
                                    imageUri = photoUtil.takePhoto(4);
                                }

                                break;
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * 最终获取到的图片路径
     */
    private String photoPath, idcard1, idcard2, netPhoto, netidcard1, netidcard2;
    /**
     * 图片URI
     */
    private Uri imageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns here, so the slot keeps any image chosen earlier.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4) {
            try {
                // The preview is decoded from imageUri and scaled by compressScale, while the
                // stored path comes from getCallPhoto on the Intent; if the stream cannot be
                // opened, the exception is printed and neither path nor preview changes.
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(imageUri));
                final Bitmap bitmaps = PhotoUtil.compressScale(bitmap);
                switch (tag) {
                    case 1:
                        photoPath = photoUtil.getCallPhoto(data);
                        ivPhoto.setImageBitmap(bitmaps);
                        break;
                    case 2:
                        idcard1 = photoUtil.getCallPhoto(data);
                        ivIdcardphoto.setImageBitmap(bitmaps);
                        break;
                    case 3:
                        idcard2 = photoUtil.getCallPhoto(data);
                        ivIdcardphoto2.setImageBitmap(bitmaps);
                        break;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            String path = photoUtil.getCallPhoto(data);
            // An empty path leaves the slot untouched; otherwise the file is decoded unscaled for
            // the preview and its path stored for upload.
            if (!TextUtils.isEmpty(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                switch (tag) {
                    case 1:
                        ivPhoto.setImageBitmap(bitmap);
                        photoPath = path;
                        break;
                    case 2:
                        ivIdcardphoto.setImageBitmap(bitmap);
                        idcard1 = path;
                        break;
                    case 3:
                        ivIdcardphoto2.setImageBitmap(bitmap);
                        idcard2 = path;
                        break;
                }
            }
        }
    }

    /**
     * Sends the text fields as entered together with netPhoto, netidcard1 and netidcard2, which
     * only the upload chain fills, so it is called after the third upload succeeds.
     */
    private void commit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", etName.getText().toString());
        map.put("idcard", etIdcard.getText().toString());
        map.put("userlogin", etPhone.getText().toString());
        map.put("passwd", etPswd.getText().toString());
        map.put("photo", netPhoto);
        map.put("idcard1", netidcard1);
        map.put("idcard2", netidcard2);
        // The request runs on the io scheduler and callbacks arrive on the main thread, where the
        // edit texts are read and finish() is called.
        HttpHelper.getInstance().getRetrofitService(this, TempConfig.BaseUrl).tmpRegist(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpBaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER("注册失败");
                    }

                    @Override
                    public void onNext(TmpBaseModel o) {
                        // Any emitted result counts as success: the phone number and password are
                        // saved under account and pswd, then the screen closes.
                        PreferenceUtils.getInstance().saveString("account", etPhone.getText().toString());
                        PreferenceUtils.getInstance().saveString("pswd", etPswd.getText().toString());
                        MessageUtils.alertLongMessageCENTER("注册成功");
                        finish();
                    }
                });
    }

    /**
     * Checks name, ID number, phone and then that all three image paths are set, showing only the
     * message for the first missing item and returning true only when nothing is missing.
     */
    private boolean checkInfo() {
        boolean b = false;
        if (TextUtils.isEmpty(etName.getText().toString())) {
            MessageUtils.alertLongMessageCENTER("请填写姓名");
        } else {
            if (TextUtils.isEmpty(etIdcard.getText().toString())) {
                MessageUtils.alertLongMessageCENTER("请填写身份证号");
            } else {
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    MessageUtils.alertLongMessageCENTER("请填写手机号");
                } else if (TextUtils.isEmpty(photoPath) || TextUtils.isEmpty(idcard1) || TextUtils.isEmpty(idcard2)) {
                    MessageUtils.alertLongMessageCENTER("请选择照片和身份证照片");
                } else {

                    b = true;
                }
            }
        }
        return b;
    }

    // Uploads the photo, then both ID card images one after another, then registers the collector
    private void uploadImg1(final String str) {
        File file = new File(str);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("deviceno", "123")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        HttpHelper.getInstance().getRetrofitService(this, TempConfig.BaseUrl).tmpUploadImg(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpUploadImg>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure at any step ends the chain, so later images are not uploaded and
                    // commit is not reached.
                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER("图片上传失败，请选择小于200K的图片");
                    }

                    @Override
                    public void onNext(TmpUploadImg o) {
                        // The uploaded local path is matched against the three slots to choose the
                        // next step: photo, then idcard1, then idcard2, then commit. If two slots
                        // hold the same path, one response matches several branches, so each
                        // matching field gets the same server path and each match starts its own
                        // next step.
                        if (str.equals(photoPath)) {
                            netPhoto = o.getPath();
                            uploadImg1(idcard1);
                        }
                        if (str.equals(idcard1)) {
                            netidcard1 = o.getPath();
                            uploadImg1(idcard2);
                        }
                        if (str.equals(idcard2)){
                            netidcard2 = o.getPath();
                            commit();
                        }
                    }
                });
    }
}
