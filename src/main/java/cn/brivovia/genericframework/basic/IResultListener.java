/*
 * Callback type for the results of messages and pages. It is an abstract class implementing
 * Serializable so it can be put into a Bundle with putSerializable.
 */
package cn.brivovia.genericframework.basic;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Receives the result of a message sent with
 * {@link Environment#sendMessageForResult(String, Bundle, IResultListener)} or of a page started
 * with {@link Environment#startFragmentForResult(String, Bundle, IResultListener)}. It may travel
 * inside a page's or dialog's arguments (in-process) to be answered there.
 */
public abstract class IResultListener implements Serializable {

    /**
     * Receives the answer bundle, which is null when the handler gives no answer.
     */
    public abstract void onResult(Bundle bundle);
}
