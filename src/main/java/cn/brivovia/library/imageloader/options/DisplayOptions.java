/*
 * Collects load and display settings as public fields that callers fill in, and turns them into a
 * loader options object through a builder in toLoaderOptions. Scaling is decided there: EXACTLY
 * with a positive width or height adds a FitProcessor that resizes each decoded bitmap after
 * loading.
 */
package cn.brivovia.library.imageloader.options;

import android.graphics.Bitmap;

import com.alralix.export.NGBitmapDisplayer;
import com.alralix.export.NGBitmapProcessor;
import com.alralix.export.NGDisplayImageOptions;

/**
 * How an image view loads and shows an image: placeholders (drawable or colour resources) while
 * loading, for an empty url and on failure, caching, sizing, the bitmap config and the displayer
 * (for example rounded corners).
 */
public final class DisplayOptions {

    public boolean cacheInMemory;
    public boolean cacheOnDisk;
    public int loadingImageRes;
    public int emptyImageRes;
    public int failImageRes;
    /**
     * A colour resource the view shows behind the image; 0 for none.
     */
    public int backgroundColorRes;
    /**
     * Null for the default displayer.
     */
    public NGBitmapDisplayer displayer;
    /**
     * The default mode adds no post-processor, so width and height have no effect unless the mode
     * is EXACTLY.
     */
    public ScaleMode scaleType = ScaleMode.IN_SAMPLE_INT;
    /**
     * The size {@link ScaleMode#EXACTLY} fits images into, in pixels; 0 for any.
     */
    public int width;
    public int height;

    /**
     * Null unless set through bitmapConfig(...), and passed to the loader as it is.
     */
    private Bitmap.Config bitmapConfig;

    public DisplayOptions bitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    /**
     * These options in the loader's terms.
     */
    public NGDisplayImageOptions toLoaderOptions() {
        NGDisplayImageOptions.Builder builder = new NGDisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageRes)
                .showImageForEmptyUri(emptyImageRes)
                .showImageOnFail(failImageRes)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .bitmapConfig(bitmapConfig)
                .displayer(displayer);
        // With both sizes 0 there is nothing to fit to, so no processor is added.
        if (scaleType == ScaleMode.EXACTLY && (width > 0 || height > 0)) {
            builder.postProcessor(new FitProcessor(width, height));
        }
        return builder.build();
    }

    /**
     * Scales a bitmap, keeping its aspect ratio, to fit a width and height (0: any).
     */
    private static final class FitProcessor implements NGBitmapProcessor {
        private final int width;
        private final int height;

        FitProcessor(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public Bitmap process(Bitmap bitmap) {
            // A side given as 0 scales by Float.MAX_VALUE, so the min below always picks the other
            // side.
            float scaleX = width > 0 ? width / (float) bitmap.getWidth() : Float.MAX_VALUE;
            float scaleY = height > 0 ? height / (float) bitmap.getHeight() : Float.MAX_VALUE;
            // Fits inside both sides: a 400 x 200 bitmap fitted to 100 x 100 gives scales 0.25 and
            // 0.5, the min is 0.25, and the result is 100 x 50. Smaller bitmaps are scaled up the
            // same way.
            float scale = Math.min(scaleX, scaleY);
            // At least 1 pixel, since createScaledBitmap rejects a width or height of 0.
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            // A bitmap already at the fitted size is returned itself rather than copied.
            if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
    }
}
