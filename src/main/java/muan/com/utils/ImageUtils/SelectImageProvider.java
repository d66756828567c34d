package muan.com.utils.ImageUtils;

import android.support.v4.content.FileProvider;

/** Hands the camera app a content Uri for the file SelectImageActivity has it write (res/xml/muan_file_paths.xml). */
public class SelectImageProvider extends FileProvider {
}
