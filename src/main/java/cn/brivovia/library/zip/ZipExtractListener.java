/*
 * Callback contract for one archive extraction: a start, repeated progress reports, then success
 * or an error code.
 */
package cn.brivovia.library.zip;

/**
 * Follows one extraction of an archive.
 */
public interface ZipExtractListener {
    void onStart();

    /** Percent extracted, 0 to 100. */
    void onProgress(double progress);

    void onSuccess();

    /** -1 when the storage lacks room, any other value for other failures. */
    void onError(int errorCode);
}
