/*
 * Holds the settings for one image pick, built through the nested Builder and read by
 * SelectImageActivity. The builder starts with one image, no camera, no crop and no callback.
 * build copies its fields into a new SelectOptions whose fields are final, so later builder calls
 * do not change an object that was already built.
 */
package muan.com.utils.ImageUtils.crop;

/** What SelectImageActivity is asked for: how many images, whether the camera is offered, the crop size, the callback. */
public class SelectOptions {

    private final int selectCount;
    private final boolean hasCam;
    private final int cropWidth;
    private final int cropHeight;
    private final Callback callback;

    private SelectOptions(Builder builder) {
        selectCount = builder.selectCount;
        hasCam = builder.hasCam;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
        callback = builder.callback;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public boolean isHasCam() {
        return hasCam;
    }

    /** True when a crop size was given. */
    public boolean isCrop() {
        // Both sides must be positive. For example, setCrop(400, 0) leaves cropping off, and the
        // picture is then only reduced on decode.
        return cropWidth > 0 && cropHeight > 0;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public Callback getCallback() {
        return callback;
    }

    public static class Builder {
        /**
         * One image unless set, and any value above 1 lets the gallery offer multiple choice.
         */
        private int selectCount = 1;
        private boolean hasCam;
        private int cropWidth;
        private int cropHeight;
        private Callback callback;

        public Builder setSelectCount(int selectCount) {
            this.selectCount = selectCount;
            return this;
        }

        public Builder setHasCam(boolean hasCam) {
            this.hasCam = hasCam;
            return this;
        }

        /**
         * Output width and height in pixels. A zero or negative value for either one disables
         * cropping.
         */
        public Builder setCrop(int width, int height) {
            cropWidth = width;
            cropHeight = height;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public SelectOptions build() {
            return new SelectOptions(this);
        }
    }

    /**
     * Called from SelectImageActivity.onActivityResult only after every file has been written.
     */
    public interface Callback {
        /** Absolute paths of the chosen (and cropped) image files. */
        void doSelected(String[] images);
    }
}
