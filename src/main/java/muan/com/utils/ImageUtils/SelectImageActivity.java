/*
 * Lets the user choose gallery images or take one photo, then writes each picture as a JPEG in the
 * app cache and passes the absolute paths to the callback of the options given to show. show
 * stores those options in a static field before it starts the screen, and every later step reads
 * that same field, so show must run first. A tap starts either the gallery picker or the camera,
 * asking for the camera permission first when needed. onActivityResult collects the source Uris
 * and runs save on each one in order. save chains decode, the optional crop and the JPEG write,
 * and a failure on any picture ends the batch with a toast and no callback.
 */
package muan.com.utils.ImageUtils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.pellelin.user.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import muan.com.utils.ImageUtils.crop.SelectOptions;

/**
 * Picks images from the gallery or takes one with the camera, centre-crops and scales each to the asked size (when
 * one is given), writes it as a JPEG file in the cache and hands the file paths to the options' callback.
 */
public class SelectImageActivity extends Activity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell the replies
     * apart; each one only has to differ from the others.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    /** Longest side a picture is decoded at when no crop size is given. */
    private static final int MAX_SIDE = 1280;

    /** The options of the current pick: the callback cannot travel in an Intent. */
    private static SelectOptions sOptions;
    /**
     * Target file of the pending camera shot. openCamera sets it, and onActivityResult reads it
     * back for REQUEST_CAMERA.
     */
    private File mCameraFile;

    /**
     * The options are stored before the screen starts because onCreate reads them at once. A
     * context that is not an Activity, such as the application, has no task to start into, so
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void show(Context context, SelectOptions options) {
        sOptions = options;
        Intent intent = new Intent(context, SelectImageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muan_activity_select_image);
        findViewById(R.id.muan_select_gallery).setOnClickListener(this);
        findViewById(R.id.muan_select_camera).setOnClickListener(this);
        findViewById(R.id.muan_select_cancel).setOnClickListener(this);
        // The camera button is hidden unless the options allow it, while the gallery and cancel
        // buttons are always shown.
        findViewById(R.id.muan_select_camera).setVisibility(sOptions.isHasCam() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.muan_select_gallery) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Multiple choice is asked for only when more than one image is allowed. The picker
            // may still return more, so onActivityResult caps the count.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, sOptions.getSelectCount() > 1);
            startActivityForResult(intent, REQUEST_GALLERY);
        } else if (id == R.id.muan_select_camera) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // When the permission is not yet granted, the camera is opened later from
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        } else {
            // Any other clicked view, the cancel button, closes the screen without a callback.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied or dismissed request, which gives empty results, does nothing, and the chooser
        // stays open.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private void openCamera() {
        mCameraFile = new File(imageDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The camera app cannot write to this private cache file by its path. It gets a content
        // Uri from the FileProvider with authority package name plus ".muan.fileprovider",
        // together with the read and write grants below.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".muan.fileprovider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot returns here with nothing done, and the screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<Uri> sources = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            // The camera wrote into mCameraFile, so that file is read back through a file Uri.
            sources.add(Uri.fromFile(mCameraFile));
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            // Several picks arrive as ClipData, while a single pick may arrive only through
            // getData, so both are checked.
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Stops at the select count. For example, with a count of 3 and 5 picks, only the
                // first 3 are kept.
                for (int i = 0; i < clip.getItemCount() && i < sOptions.getSelectCount(); i++) {
                    sources.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                sources.add(data.getData());
            }
        }
        if (sources.isEmpty()) {
            return;
        }
        String[] paths = new String[sources.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = save(sources.get(i), i);
            if (paths[i] == null) {
                // One failed picture ends the whole batch. Files already written stay in the
                // cache, and the callback is not called.
                Toast.makeText(this, R.string.muan_select_fail, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        sOptions.getCallback().doSelected(paths);
        finish();
    }

    /** Decodes the picture, crops it when asked and writes it as a JPEG; returns the file path, null if unreadable. */
    private String save(Uri uri, int index) {
        try {
            Bitmap bitmap = decode(uri);
            if (bitmap == null) {
                return null;
            }
            if (sOptions.isCrop()) {
                bitmap = crop(bitmap, sOptions.getCropWidth(), sOptions.getCropHeight());
            }
            // The index goes into the name so that pictures saved within the same millisecond get
            // different files.
            File file = new File(imageDir(), "select_" + System.currentTimeMillis() + "_" + index + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                // Quality is 90 of 100, and the finally block closes the stream even if compress
                // throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Decodes at the smallest power-of-two reduction that still covers the wanted size. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and returns no pixels, so the stream is
        // opened again for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // Without a crop, the target is a MAX_SIDE box on both sides.
        int wantWidth = sOptions.isCrop() ? sOptions.getCropWidth() : MAX_SIDE;
        int wantHeight = sOptions.isCrop() ? sOptions.getCropHeight() : MAX_SIDE;
        int sample = 1;
        // The sample doubles while the next halving still covers both wanted sides. For a
        // 4000x3000 photo and a target of 1280, halving to 2000x1500 passes and halving again to
        // 1000x750 fails, so the sample is 2 and the decode is 2000x1500.
        while (options.outWidth / (sample * 2) >= wantWidth && options.outHeight / (sample * 2) >= wantHeight) {
            sample *= 2;
        }
        // New options turn inJustDecodeBounds off, so this pass decodes pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Takes the centred region of the source with the target's aspect ratio and scales it to width x height. */
    private static Bitmap crop(Bitmap source, int width, int height) {
        // The larger ratio makes the scaled source cover the target on both sides. For 2000x1500
        // to 400x400, the scale is max(0.2, 0.267) = 0.267, so the region is 1500x1500 taken from
        // x 250, y 0, then scaled to 400x400.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        // min keeps rounding from pushing the region past the source edge.
        int regionWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int regionHeight = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap region = Bitmap.createBitmap(source, (source.getWidth() - regionWidth) / 2,
                (source.getHeight() - regionHeight) / 2, regionWidth, regionHeight);
        return Bitmap.createScaledBitmap(region, width, height, true);
    }

    private File imageDir() {
        // Camera shots and saved results share the "muan" folder under the cache directory, and
        // mkdirs does nothing when the folder exists.
        File dir = new File(getCacheDir(), "muan");
        dir.mkdirs();
        return dir;
    }
}
