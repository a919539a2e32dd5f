/*
 * Implements Environment by passing each call on. Asynchronous messages go to MessageDispatcher
 * with the current controller, and synchronous ones go straight to FrameworkController.
 * Notifications go to NotificationCenter, while pages, dialogs and the activity lifecycle go to
 * UiController. The public fields are set by the start wiring before use; a call that reaches an
 * unset field throws NullPointerException.
 */
package cn.brivovia.genericframework.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import cn.brivovia.genericframework.ui.UiController;

import java.util.Stack;

/**
 * The environment the start wires: messages go through the dispatcher to the controller,
 * notifications through the notification center, pages and activities through the UI
 * controller.
 */
public final class FrameworkEnvironment implements Environment {
    public Context context;
    public NotificationCenter notificationCenter;
    public UiController uiController;
    public MessageDispatcher messageDispatcher;

    /**
     * Read on each send, so a message uses whatever controller FrameworkContext holds at that
     * moment.
     */
    private FrameworkController controller() {
        return FrameworkContext.getInstance().controller;
    }

    @Override
    public void sendMessage(String messageId) {
        sendMessage(messageId, null);
    }

    @Override
    public void sendMessage(String messageId, Bundle bundle) {
        // No listener is given, so the handler's answer is dropped.
        messageDispatcher.dispatch(controller(), messageId, bundle, null);
    }

    @Override
    public void sendMessageForResult(String messageId, Bundle bundle, IResultListener listener) {
        messageDispatcher.dispatch(controller(), messageId, bundle, listener);
    }

    @Override
    public Bundle sendMessageSync(String messageId) {
        return sendMessageSync(messageId, null);
    }

    @Override
    public Bundle sendMessageSync(String messageId, Bundle bundle) {
        // Skips the dispatcher, so the handler runs on the caller's thread.
        return controller().handleMessageSync(messageId, bundle);
    }

    @Override
    public void sendNotification(Event event) {
        notificationCenter.notify(event);
    }

    @Override
    public void sendNotification(String name) {
        sendNotification(Event.create(name));
    }

    @Override
    public void sendNotification(String name, Bundle bundle) {
        sendNotification(Event.create(name, bundle));
    }

    @Override
    public void registerNotification(String name, NotificationListener listener) {
        notificationCenter.register(name, listener);
    }

    @Override
    public void unregisterNotification(String name, NotificationListener listener) {
        notificationCenter.unregister(name, listener);
    }

    @Override
    public void startFragment(String className, Bundle bundle) {
        // Defaults: animated, launch mode 0 (a new page), and no result listener.
        uiController.startFragment(className, bundle, true, 0, null);
    }

    @Override
    public void startFragment(String className, Bundle bundle, boolean animated, int launchMode) {
        uiController.startFragment(className, bundle, animated, launchMode, null);
    }

    @Override
    public void startFragmentForResult(String className, Bundle bundle, IResultListener listener) {
        // Same defaults as startFragment, plus the listener that receives the page's result.
        uiController.startFragment(className, bundle, true, 0, listener);
    }

    @Override
    public void showDialog(String className, Bundle bundle) {
        // Dialogs opened here never report a result, since no listener is passed.
        uiController.showDialog(className, bundle, null);
    }

    @Override
    public int getFragmentStackSize() {
        return uiController.getFragmentStackSize();
    }

    @Override
    public Activity getCurrentActivity() {
        return uiController.getCurrentActivity();
    }

    @Override
    public int getActivityCount() {
        return uiController.getActivityCount();
    }

    @Override
    public SparseArray<Stack<Activity>> getTaskStacks() {
        return uiController.getTaskStacks();
    }

    @Override
    public Context getApplicationContext() {
        // Returns the context set at start.
        return context;
    }

    @Override
    public void onActivityCreated(Activity activity) {
        uiController.onActivityCreated(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        uiController.onActivityResumed(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Each report is passed on, including a second one for the same activity.
        uiController.onActivityDestroyed(activity);
    }
}
