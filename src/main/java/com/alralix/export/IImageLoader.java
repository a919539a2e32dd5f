/*
 * The public surface of the image loader. It covers setup and teardown, asynchronous display into
 * views, and bitmap loading with or without a view. It also covers cache queries and clearing,
 * pausing and resuming running loads, and bitmap locking.
 */
package com.alralix.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alralix.core.SoLoadHander;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The image loader: loads images into views or as bitmaps, with memory and disk caches that can
 * be queried and cleared, and bitmaps that views can lock while they show them.
 */
public interface IImageLoader {

    void setLogSwitch(boolean enable);

    void init(Context context, AlraLixConfiguration configuration);

    void uninit();

    void displayImage(String uri, ImageView imageView, NGDisplayImageOptions options,
                      NGImageLoadingListener listener, NGImageLoadingProgressListener progressListener);

    void loadBitmap(String uri, NGImageSize targetSize, NGDisplayImageOptions options,
                    NGImageLoadingListener listener, NGImageLoadingProgressListener progressListener);

    Bitmap loadBitmapSync(String uri, NGImageSize targetSize, NGDisplayImageOptions options);

    /**
     * Reports through an NGImageDownloadListener. DownloadLoadingListener and
     * DownloadProgressListener feed that listener with progress, a file uri of the cached copy, or
     * a failure.
     */
    void downloadImage(String uri, NGImageSize targetSize, NGImageDownloadListener listener);

    void removeMemoryCache(String uri, NGImageSize targetSize);

    void trimMemoryCache();

    void clearMemoryCache();

    boolean isCacheInMemory(String uri, NGImageSize targetSize);

    boolean isCacheInDisk(String uri);

    /**
     * DownloadLoadingListener treats a null result, or a file that does not exist, as a failed
     * download.
     */
    File getDiskCacheFile(String uri);

    void clearDiskCache();

    void cancelDisplayTask(ImageView imageView);

    boolean isRunning();

    void pause();

    void resume();

    void stop();

    List getMatchingCachedBitmaps(String uri);

    boolean save2DiskCache(String uri, String localImage);

    boolean getStatData(Map data);

    /**
     * The handler set here is of the type SoLoadHanderWrapper forwards native library loads to.
     */
    void setSoLoadHander(SoLoadHander soLoadHander);

    boolean lockBitmap(ImageView imageView, String uri);

    void unlockBitmap(ImageView imageView, String uri);

    boolean lockBitmap(ImageView imageView);

    void unlockBitmap(ImageView imageView);

    boolean lockBitmap(Bitmap bitmap);

    void unlockBitmap(Bitmap bitmap);
}
