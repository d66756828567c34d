/*
 * Lets the user pick a new person photo from the camera or the gallery. The camera path writes
 * into the file given at construction through a FileProvider content URI. Both paths start an
 * activity for result on the hosting Activity with distinct request codes, so that Activity's
 * onActivityResult receives the picture. Any tap, including cancel, dismisses the dialog
 * afterwards.
 */
package tk.dalrivan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

import tk.dalrivan.R;

/**
 * 更新人物头像
 */
public class UpdatePhotoDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private File mCameraPhotoFile = null;

    public UpdatePhotoDialog(Activity context, File cameraPhotoFile) {
        this(context, R.style.transparent_fullscreen_dialog, cameraPhotoFile);
    }

    public UpdatePhotoDialog(Activity context, int themeResId, File cameraPhotoFile) {
        super(context, themeResId);
        mContext = context;
        mCameraPhotoFile = cameraPhotoFile;
        setCanceledOnTouchOutside(false);
        // The content is set in the constructor, so views can be found at once and initView can
        // run here.
        setContentView(R.layout.dialog_person_update_photo);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_picture).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                takePhoto();
                break;
            case R.id.tv_picture:
                getPhotoFromAlbum();
                break;
            default:
                break;
        }
        // Runs for every button, so the dialog closes even when takePhoto opened nothing.
        dismiss();
    }

    /**
     * 打开系统相机
     */
    private void takePhoto() {
        // Without a target file, the camera is not opened.
        if (mCameraPhotoFile != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The write grant lets the camera app write to the content URI passed as output.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The file must lie in a folder the app's file provider shares (the cache's photos/).
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".fileprovider", mCameraPhotoFile));
            // 4354 marks a camera result in the activity's onActivityResult; the picture is
            // written to mCameraPhotoFile.
            mContext.startActivityForResult(intent, 4354);
        }
    }

    /**
     * 打开系统相册
     */
    public void getPhotoFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // 4355 marks a gallery result; the URI of the chosen image comes back in the result
        // intent.
        mContext.startActivityForResult(intent, 4355);
    }

    public void showDialog() {
        // Keeps show() from being called on a dialog that is already visible.
        if (!isShowing()) {
            show();
        }
    }
}
