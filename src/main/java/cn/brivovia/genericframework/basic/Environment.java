/*
 * Declares the framework's single entry for callers. It covers asynchronous and synchronous
 * messages, named notifications with listener registration, and opening pages and dialogs. It also
 * answers activity-stack queries that the lifecycle hooks keep current. FrameworkEnvironment
 * implements it by passing each call to the dispatcher, controller, notification center or UI
 * controller.
 */
package cn.brivovia.genericframework.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Stack;

/**
 * The framework's one environment: messages to the handlers bound by {@link MessageBinding},
 * notifications to registered listeners, pages opened by fragment class name and the activity
 * stack. {@link FrameworkContext#getEnvironment()} hands it out.
 */
public interface Environment {

    /**
     * Sends a message to its bound handler on the main looper; no result comes back.
     */
    void sendMessage(String messageId);

    /**
     * Same as sendMessage(String), with a bundle of arguments that may be null.
     */
    void sendMessage(String messageId, Bundle bundle);

    /**
     * Sends a message to its bound handler on the main looper; the handler's answer reaches the
     * listener (on the main looper).
     */
    void sendMessageForResult(String messageId, Bundle bundle, IResultListener listener);

    /**
     * Runs the bound handler on the calling thread and returns its answer; null when no handler
     * is bound or it gives no answer.
     */
    Bundle sendMessageSync(String messageId);

    /**
     * Same as sendMessageSync(String) with arguments; the handler runs on the caller's thread, not
     * on the main looper.
     */
    Bundle sendMessageSync(String messageId, Bundle bundle);

    /**
     * Hands the event to every listener registered for its name, on the main looper.
     */
    void sendNotification(Event event);

    /**
     * Sends a notification with no bundle.
     */
    void sendNotification(String name);

    /**
     * Sends a notification whose bundle listeners read from the event.
     */
    void sendNotification(String name, Bundle bundle);

    /**
     * Registers the listener for one name; it then receives each event of that name through
     * onNotify.
     */
    void registerNotification(String name, NotificationListener listener);

    /**
     * Removes the listener from that one name only.
     */
    void unregisterNotification(String name, NotificationListener listener);

    /**
     * Opens the fragment of the given class name in the host activity the fragment names.
     */
    void startFragment(String className, Bundle bundle);

    /**
     * @param animated   whether the page change is animated
     * @param launchMode 0 opens a new page; 2 brings back a page of this class already open, with
     *                   the pages above it closed, and hands it the new arguments
     */
    void startFragment(String className, Bundle bundle, boolean animated, int launchMode);

    /**
     * Opens the fragment; the bundle it sets as its result reaches the listener when it closes.
     */
    void startFragmentForResult(String className, Bundle bundle, IResultListener listener);

    /**
     * Shows the dialog fragment of the given class name over the current activity.
     */
    void showDialog(String className, Bundle bundle);

    /**
     * The number of framework pages open now.
     */
    int getFragmentStackSize();

    /**
     * The activity on top (the last one resumed that is still alive), or null.
     */
    Activity getCurrentActivity();

    /**
     * The number of activities alive.
     */
    int getActivityCount();

    /**
     * The alive activities by task id, each stack with its top activity last.
     */
    SparseArray<Stack<Activity>> getTaskStacks();

    /**
     * The context wired at start, which is not an activity.
     */
    Context getApplicationContext();

    /**
     * Lifecycle hooks that keep the current activity, activity count and task stacks above up to
     * date.
     */
    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    /**
     * May be called more than once for one activity (finish and onDestroy both report it).
     */
    void onActivityDestroyed(Activity activity);
}
