package com.pellelin.user.TempPackage;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /** The server takes images up to about 200 KB. */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Saves the bitmap as a JPEG named fileName in dirPath, at a quality (and if need be a size) that keeps it under
     * the upload limit, and returns the file's absolute path ("" when it cannot be written).
     */
    public static String saveBitmap(Bitmap bmp, String dirPath, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES) {
            if (quality > 30) {
                quality -= 10;
            } else {
                bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() * 3 / 4, bmp.getHeight() * 3 / 4, true);
            }
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
