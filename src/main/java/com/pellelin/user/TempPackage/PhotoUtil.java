package com.pellelin.user.TempPackage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Gets a photo for the Temp screens: from the camera (written to a file of the app's) or picked from the gallery.
 */
public class PhotoUtil {

    private static final int MAX_SIDE = 800;

    private final Activity mActivity;
    private File photoFile;

    public PhotoUtil(Activity activity) {
        mActivity = activity;
    }

    /** Opens the camera to write a new photo file; returns the file's Uri, readable once the result comes. */
    public Uri takePhoto(int requestCode) {
        File dir = new File(mActivity.getCacheDir(), "photos");
        dir.mkdirs();
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /** Opens the gallery to pick an image. */
    public void callPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of the image a result brings; for a result that brings none, the photo takePhoto had written.
     * "" when there is none.
     */
    public String getCallPhoto(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return photoFile != null && photoFile.exists() ? photoFile.getAbsolutePath() : "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = "";
        Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }

    /** A preview-sized copy of the bitmap (longest side at most 800 px); null for null. */
    public static Bitmap compressScale(Bitmap image) {
        if (image == null) {
            return null;
        }
        int side = Math.max(image.getWidth(), image.getHeight());
        if (side <= MAX_SIDE) {
            return image;
        }
        return Bitmap.createScaledBitmap(image, image.getWidth() * MAX_SIDE / side, image.getHeight() * MAX_SIDE / side, true);
    }
}
