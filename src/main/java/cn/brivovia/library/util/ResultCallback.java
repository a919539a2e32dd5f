/*
 * A two-method callback: one method receives a loaded result, the other a failure's error code and
 * message.
 */
package cn.brivovia.library.util;

/**
 * Receives the floating ad of the home page: the ad (an Adm, or null when there is none) or the
 * failure.
 */
public interface ResultCallback {

    void onFloatingAdLoaded(Object result);

    void onFloatingAdFailed(int errorCode, String errorMessage);
}
