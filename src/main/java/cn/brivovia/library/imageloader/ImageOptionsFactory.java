/*
 * Builds the app's DisplayOptions presets, each a new object with new displayers, so one caller's
 * edits never reach another's. Every preset except getLocalFileOptions starts from defaultOptions,
 * which turns on memory and disk caching. createOptions adds placeholders on top of that, and the
 * corner presets add a rounded or per-corner displayer on top of createOptions.
 */
package cn.brivovia.library.imageloader;

import android.content.Context;

import com.alralix.export.NGCornerBitmapDisplayer;
import com.alralix.export.NGRoundedBitmapDisplayer;

import com.aligame.gamemanager.supreme.R;

import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.imageloader.options.ScaleMode;

/**
 * The display options the app uses, each made anew so callers may change them.
 */
public final class ImageOptionsFactory {

    /**
     * The placeholder of images that have none of their own.
     */
    public static final int defaultImage = R.drawable.default_img_130;

    /**
     * Corner radius of app icons, in dp.
     */
    private static final float ICON_CORNER_DP = 12f;

    private ImageOptionsFactory() {
    }

    /**
     * Cached in memory and on disk, no placeholders.
     */
    public static DisplayOptions defaultOptions() {
        DisplayOptions options = new DisplayOptions();
        options.cacheInMemory = true;
        options.cacheOnDisk = true;
        return options;
    }

    /**
     * App icons: the default placeholder and rounded corners.
     */
    public static DisplayOptions create(Context context) {
        DisplayOptions options = createOptions(defaultImage, defaultImage, defaultImage);
        // Converts dp to pixels with the given context's density: on a density-3 screen the 12 dp
        // radius becomes 36 px. The second displayer argument is a margin of 0.
        int radius = Math.round(ICON_CORNER_DP * context.getResources().getDisplayMetrics().density);
        options.displayer = new NGRoundedBitmapDisplayer(radius, 0);
        return options;
    }

    /**
     * One placeholder each while loading, for an empty url and on failure.
     */
    public static DisplayOptions createOptions(int loadingRes, int emptyRes, int failRes) {
        DisplayOptions options = defaultOptions();
        options.loadingImageRes = loadingRes;
        options.emptyImageRes = emptyRes;
        options.failImageRes = failRes;
        return options;
    }

    /**
     * The default placeholder and corners rounded by a radius in pixels.
     */
    public static DisplayOptions roundCornerPx(int radius) {
        DisplayOptions options = createOptions(defaultImage, defaultImage, defaultImage);
        options.displayer = new NGRoundedBitmapDisplayer(radius, 0);
        return options;
    }

    /**
     * {@link #roundCornerPx} with the radius in dp.
     */
    public static DisplayOptions roundCornerDp(int radiusDp) {
        // Uses the system resources' density, so no context is needed. For example, 6 dp at
        // density 2.625 gives Math.round(15.75) = 16 px.
        return roundCornerPx(Math.round(radiusDp * android.content.res.Resources.getSystem().getDisplayMetrics().density));
    }

    /**
     * The default placeholder and each corner rounded by its own radius in pixels.
     */
    public static DisplayOptions createRoundOptions(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        DisplayOptions options = createOptions(defaultImage, defaultImage, defaultImage);
        options.displayer = new NGCornerBitmapDisplayer(topLeft, topRight, bottomRight, bottomLeft);
        return options;
    }

    /**
     * Images scaled to fit width x height exactly, with corners rounded by a radius inside a
     * margin (0 for square corners), in pixels.
     */
    public static DisplayOptions createSized(int width, int height, int cornerRadius, int margin) {
        // Starts from defaultOptions rather than createOptions, so sized images get no
        // placeholders.
        DisplayOptions options = defaultOptions();
        options.width = width;
        options.height = height;
        // EXACTLY with a positive width or height makes toLoaderOptions add the fitting
        // post-processor; with both set to 0 no processor is added.
        options.scaleType = ScaleMode.EXACTLY;
        // With both values 0 the default displayer is kept, so square images get no rounding pass.
        if (cornerRadius > 0 || margin > 0) {
            options.displayer = new NGRoundedBitmapDisplayer(cornerRadius, margin);
        }
        return options;
    }

    /**
     * Local files: neither cached in memory nor on disk, as they are read once.
     */
    public static DisplayOptions getLocalFileOptions() {
        // A bare DisplayOptions: caching off, no placeholders and the default scale mode.
        return new DisplayOptions();
    }
}
