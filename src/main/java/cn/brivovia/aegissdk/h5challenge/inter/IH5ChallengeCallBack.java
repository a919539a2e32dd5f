/*
 * Callback for the end of an H5 challenge, with the outcome, the message, the proof data and the
 * challenge type.
 */
package cn.brivovia.aegissdk.h5challenge.inter;

/**
 * Hears how an H5 challenge ended: passed or not, the page's message, the data the page gives as
 * proof and the kind of challenge it was.
 */
public interface IH5ChallengeCallBack {
    void onResult(boolean result, String msg, String challengeData, int challengeType);
}
