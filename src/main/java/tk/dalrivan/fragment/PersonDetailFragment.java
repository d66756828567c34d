/*
 * initData shows the stored PersonInfo row, or fetches the profile when none is stored. Taps open
 * a child screen or the photo dialog; onActivityResult writes a returned value into mPersonInfo
 * and saves it, or uploads the new avatar and refetches the profile so its server address is
 * stored. Each save goes through savePersonInfo, which rewrites the row, redraws the items and
 * broadcasts the change. mCameraFile is shared between the head tap that creates it and the camera
 * result that uploads it.
 */
package tk.dalrivan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellelin.user.Http.ComparatorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import muan.com.utils.Tools.Md5Util;
import org.litepal.crud.DataSupport;
import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.person.ModifyTelActivity;
import tk.dalrivan.activity.person.NickNameActivity;
import tk.dalrivan.activity.person.SignatureActivity;
import tk.dalrivan.bean.CodeBean;
import tk.dalrivan.bean.db.PersonInfo;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.callback.GsonCallback;
import tk.dalrivan.dialog.UpdatePhotoDialog;
import tk.dalrivan.http.HttpManager;
import tk.dalrivan.utils.FileUtils;
import tk.dalrivan.utils.PopUtils;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.PersonDetailItem;

/**
 * The profile: avatar (camera or album, uploaded), nickname, signature and phone, each changed on its own
 * screen. Every change is saved in the PersonInfo row and announced to the person centre.
 */
public class PersonDetailFragment extends BasePersonFragment implements View.OnClickListener {
    /**
     * Request codes of the three child screens; onActivityResult tells their results apart by
     * these values.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_SIGNATURE = 2;
    private static final int REQUEST_PHONE = 3;
    /** Request codes UpdatePhotoDialog starts the camera and the album with. */
    private static final int REQUEST_CAMERA = 4354;
    private static final int REQUEST_ALBUM = 4355;

    private PersonDetailItem mHead, mNickname, mSignature, mPhone;
    private PersonInfo mPersonInfo;
    /**
     * Set on a head tap and read when the camera result returns; if it is null by then, uploadHead
     * returns without uploading.
     */
    private File mCameraFile;

    @Override
    protected int setLayout() {
        return R.layout.fragment_person_detail;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mPersonActivity.setTitleText("个人资料");
    }

    @Override
    protected void initView(View view) {
        mHead = (PersonDetailItem) view.findViewById(R.id.pdi_head);
        mNickname = (PersonDetailItem) view.findViewById(R.id.pdi_nickname);
        mSignature = (PersonDetailItem) view.findViewById(R.id.pdi_signature);
        mPhone = (PersonDetailItem) view.findViewById(R.id.pdi_phone);
        mHead.setOnClickListener(this);
        mNickname.setOnClickListener(this);
        mSignature.setOnClickListener(this);
        mPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // findFirst returns the single row savePersonInfo keeps; with no row yet, the items stay
        // empty until requestProfile answers.
        mPersonInfo = DataSupport.findFirst(PersonInfo.class);
        if (mPersonInfo != null) {
            showPersonInfo();
        } else {
            requestProfile();
        }
    }

    private void showPersonInfo() {
        ImageLoader.getInstance().displayImage(mPersonInfo.getHead_pic(), mHead.getIvIcon(),
                FileUtils.getImageOption(R.drawable.person_photo));
        // A null or empty nickname or signature shows a fixed placeholder instead of a blank item.
        mNickname.getText().setText(TextUtils.isEmpty(mPersonInfo.getNickname()) ? "未设置" : mPersonInfo.getNickname());
        mSignature.getText().setText(TextUtils.isEmpty(mPersonInfo.getSignature()) ? "未设置" : mPersonInfo.getSignature());
        mPhone.getText().setText(mPersonInfo.getMobile());
    }

    @Override
    public void onClick(View v) {
        // Until a profile is loaded there is nothing to edit, so any tap only shows the
        // network-failure toast.
        if (mPersonInfo == null) {
            ToastUtils.show(R.string.request_network_fail);
            return;
        }
        switch (v.getId()) {
            case R.id.pdi_head:
                mCameraFile = new File(getActivity().getCacheDir(), "photos/head_camera.jpg");
                // The photos folder is created first so the camera has somewhere to write; each
                // tap reuses the same file name, overwriting the last shot.
                mCameraFile.getParentFile().mkdirs();
                new UpdatePhotoDialog(getActivity(), mCameraFile).showDialog();
                break;
            case R.id.pdi_nickname:
                // Each child screen gets the current value as its starting text.
                startActivityForResult(new Intent(getActivity(), NickNameActivity.class)
                        .putExtra("nick", mPersonInfo.getNickname()), REQUEST_NICKNAME);
                break;
            case R.id.pdi_signature:
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class)
                        .putExtra("sign", mPersonInfo.getSignature()), REQUEST_SIGNATURE);
                break;
            case R.id.pdi_phone:
                startActivityForResult(new Intent(getActivity(), ModifyTelActivity.class)
                        .putExtra(ModifyTelActivity.KEY_CURRENT_PHONE, mPersonInfo.getMobile()), REQUEST_PHONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens, and results arriving while no profile is loaded, change nothing.
        if (resultCode != Activity.RESULT_OK || mPersonInfo == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_NICKNAME:
                mPersonInfo.setNickname(data.getStringExtra(NickNameActivity.KEY_NICKNAME));
                savePersonInfo();
                break;
            case REQUEST_SIGNATURE:
                mPersonInfo.setSignature(data.getStringExtra(SignatureActivity.KEY_SIGNATURE));
                savePersonInfo();
                break;
            case REQUEST_PHONE:
                // The new number comes back under the same key the current one was sent with.
                mPersonInfo.setMobile(data.getStringExtra(ModifyTelActivity.KEY_CURRENT_PHONE));
                savePersonInfo();
                break;
            case REQUEST_CAMERA:
                uploadHead(mCameraFile);
                break;
            case REQUEST_ALBUM:
                // An album pick arrives as a content Uri, so it is copied to a cache file first; a
                // failed copy gives null, which uploadHead ignores.
                uploadHead(copyToCache(data.getData()));
                break;
        }
    }

    /** Keeps the profile as the one PersonInfo row and tells the person centre. */
    private void savePersonInfo() {
        // Deleting all rows before saving leaves a single PersonInfo row, the one findFirst
        // returns in initData.
        DataSupport.deleteAll(PersonInfo.class);
        mPersonInfo.saveFast();
        showPersonInfo();
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.zhuimengdache.modify.persion.info"));
    }

    private File copyToCache(Uri uri) {
        File file = new File(getActivity().getCacheDir(), "head_album.jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, ending the loop; try-with-resources closes
            // both streams on success and on failure.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            ToastUtils.show("读取图片失败");
            return null;
        }
    }

    private Map<String, String> signedParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getString("key_token", ""));
        // Integer division truncates to whole unix seconds, e.g. 1500 ms gives "1".
        params.put("time", System.currentTimeMillis() / 1000 + "");
        params.put("test", "1");
        // The signature covers only token, time and test, ordered by key through a TreeMap, and is
        // computed before sign itself is added; entries put later, such as head_pic, are not part
        // of it.
        params.put("sign", Md5Util.md5(ComparatorUtil.sortKey(ComparatorUtil.HashMap2TreeMap(params))));
        return params;
    }

    /** Uploads the avatar, then reloads the profile that holds its new address. */
    private void uploadHead(File file) {
        // A null file, from a failed album copy or a lost camera file, or a missing one ends the
        // upload quietly.
        if (file == null || !file.exists()) {
            return;
        }
        PopUtils.showWaitingDialog(getActivity());
        Map<String, String> params = signedParams();
        // head_pic carries the local file path to HttpManager.doUpload.
        params.put("head_pic", file.getPath());
        HttpManager.doUpload(GrobalParams.editUserInfo, params, new GsonCallback<CodeBean>() {
            @Override
            public void onResult(CodeBean codeBean) {
                // The waiting dialog is hidden before either branch, so it closes on success and
                // on failure.
                PopUtils.hideWaitingDialog();
                if (codeBean != null && codeBean.getCode() == 0) {
                    // Code 0 means success; the profile is refetched rather than patched so the
                    // stored head_pic is the address the server now holds.
                    requestProfile();
                } else {
                    // A null result falls back to the network-failure text; otherwise the server's
                    // message is shown.
                    ToastUtils.show(codeBean == null ? getString(R.string.request_network_fail) : codeBean.getMsg());
                }
            }
        });
    }

    private void requestProfile() {
        HttpManager.doObjPost3(String.format(GrobalParams.userInfo, "profile"), signedParams(),
                new BaseGsonCallBack<PersonInfo>(PersonInfo.class) {
                    @Override
                    public void onResult(PersonInfo personInfo) {
                        // isAdded guards a late answer: once the fragment is detached,
                        // savePersonInfo would have no activity for its broadcast and views.
                        if (personInfo != null && isAdded()) {
                            mPersonInfo = personInfo;
                            savePersonInfo();
                        }
                    }
                });
    }
}
