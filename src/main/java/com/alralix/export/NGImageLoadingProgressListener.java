package com.alralix.export;

import android.view.View;

/**
 * Follows the download of one image.
 */
public interface NGImageLoadingProgressListener {

    /**
     * @param current bytes read so far
     * @param total   bytes in all, or -1 if unknown
     */
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
