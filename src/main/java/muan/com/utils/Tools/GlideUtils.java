package muan.com.utils.Tools;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image (http URL or absolute file path) into a view; the placeholder also replaces a failed load. */
public class GlideUtils {

    public static void withReplace(String url, ImageView target, Context context) {
        Glide.with(context).load(url).into(target);
    }

    public static void withReplace(String url, ImageView target, Context context, @DrawableRes int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(target);
    }
}
