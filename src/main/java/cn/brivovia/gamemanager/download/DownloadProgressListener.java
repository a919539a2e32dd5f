/*
 * Receives download progress with speed, completion with the file path, failure with an error
 * code, and a final finish call.
 */
package cn.brivovia.gamemanager.download;

public interface DownloadProgressListener {

    void onProgress(long done, long total, long speed);

    void onComplete(long done, long total, long speed, String filePath);

    void onError(long done, int code);

    void onFinish();
}
