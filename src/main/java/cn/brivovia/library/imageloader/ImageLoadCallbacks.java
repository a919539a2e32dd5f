/*
 * Groups extra image-load callback types under a class that cannot be instantiated.
 * ImageLoaderConfig feeds the progress listener and passes on only the byte counts the loader
 * reports.
 */
package cn.brivovia.library.imageloader;

/**
 * Callbacks of image loads besides {@link cn.brivovia.library.imageloader.core.ImageLoadListener}.
 */
public final class ImageLoadCallbacks {

    private ImageLoadCallbacks() {
    }

    /**
     * Follows the download of an image.
     */
    public interface ImageProgressListener {

        /**
         * @param current bytes read so far
         * @param total   bytes in all, or -1 if unknown
         */
        void onProgress(int current, int total);
    }
}
