/*
 * Callbacks for one download to the disk cache: progress updates while it runs, then completion
 * with the cached file's uri or failure with the image uri.
 */
package com.alralix.export;

/**
 * Follows an image download to the disk cache.
 */
public interface NGImageDownloadListener {

    /**
     * @param fileUri "file://" uri of the cached file
     */
    void onDownloadComplete(String fileUri);

    void onDownloadFailed(String imageUri);

    void onProgressUpdate(String imageUri, int current, int total);
}
