package tk.dalrivan.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class FileUtils {

    /** Image options showing the given drawable while loading, for no address and on failure. */
    public static DisplayImageOptions getImageOption(int defaultRes) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes).cacheInMemory(true).build();
    }
}
