/*
 * Ties a fragment to the environment. The environment is read at construction and read again at
 * attach if it was missing. onCreate registers the names listed in RegisterNotifications and
 * onDestroy unregisters them. The messaging and navigation helpers forward to the environment.
 * UiController sets bundleArguments when it makes a page, and getBundleArguments fills the field
 * lazily otherwise.
 */
package cn.brivovia.genericframework.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkEnvironment;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.RegisterNotifications;

/**
 * A framework page: a fragment opened by class name through
 * {@link Environment#startFragment(String, Bundle)}. It names the activity that hosts it, gets
 * the notifications its {@link RegisterNotifications} names while it exists, and can set a
 * result for the one who opened it.
 */
public abstract class BaseFragment extends Fragment implements NotificationListener {
    /**
     * Read when the object is constructed, and null if the framework had no environment yet;
     * onAttach then reads it again.
     */
    public Environment environment = FrameworkContext.getInstance().getEnvironment();
    /**
     * The arguments the page was opened with; never null once it is created.
     */
    public Bundle bundleArguments;

    /**
     * Whether opening and closing the page is animated with the four animations below.
     */
    public boolean animationEnabled = true;
    /**
     * Animation resource ids. BaseActivity.pushFragment uses all four for the fragment transition;
     * UiController uses only the enter and exit ids for the activity transition.
     */
    public int enterAnimation;
    public int exitAnimation;
    public int popEnterAnimation;
    public int popExitAnimation;

    public void setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enterAnimation = enter;
        this.exitAnimation = exit;
        this.popEnterAnimation = popEnter;
        this.popExitAnimation = popExit;
    }

    /**
     * The activity class that hosts the page; null shows it in the current activity.
     */
    public Class getActivityClass() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (environment == null) {
            environment = FrameworkContext.getInstance().getEnvironment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegisterNotifications notifications = getClass().getAnnotation(RegisterNotifications.class);
        // When there is no environment, the page registers for nothing and receives no
        // notifications.
        if (notifications != null && environment != null) {
            for (String name : notifications.value()) {
                environment.registerNotification(name, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Reads the same annotation as onCreate to find the names to unregister.
        RegisterNotifications notifications = getClass().getAnnotation(RegisterNotifications.class);
        if (notifications != null && environment != null) {
            for (String name : notifications.value()) {
                environment.unregisterNotification(name, this);
            }
        }
        super.onDestroy();
    }

    public Bundle getBundleArguments() {
        if (bundleArguments == null) {
            // Falls back to the fragment's arguments, then to an empty bundle, and caches the
            // choice. Example: a page made with new and no setArguments gets one empty Bundle, and
            // every later call returns that same bundle.
            bundleArguments = getArguments() != null ? getArguments() : new Bundle();
        }
        return bundleArguments;
    }

    /**
     * New arguments for a page already open (brought back by launch mode 2 or a new intent).
     */
    public void updateBundleArguments(Bundle bundle) {
        // Only replaces the field; getArguments still returns the original bundle, and nothing
        // redraws the page.
        bundleArguments = bundle;
    }

    /**
     * The back key reached the page; true when it used it.
     */
    public boolean onBackPressed() {
        // The default does not consume the key, so BaseActivity pops the page.
        return false;
    }

    @Override
    public void onNotify(Event event) {
    }

    /**
     * Hands the result to whoever opened the page with a result listener.
     */
    public void setResult(Bundle result) {
        // With no FrameworkEnvironment the result goes nowhere. A second call after delivery finds
        // no listener, so it does nothing.
        if (environment instanceof FrameworkEnvironment) {
            ((FrameworkEnvironment) environment).uiController.deliverResult(this, result);
        }
    }

    public void sendMessage(String messageId, Bundle bundle) {
        // This helper and the ones below need the environment to be set; they do not check it for
        // null.
        environment.sendMessage(messageId, bundle);
    }

    public void sendNotification(String name, Bundle bundle) {
        environment.sendNotification(name, bundle);
    }

    public void registerNotification(String name, NotificationListener listener) {
        environment.registerNotification(name, listener);
    }

    public void unregisterNotification(String name, NotificationListener listener) {
        environment.unregisterNotification(name, listener);
    }

    public void startFragment(Class cls, Bundle bundle) {
        // Passes only the class name, and the class is loaded again by that name on the way.
        environment.startFragment(cls.getName(), bundle);
    }

    public void startFragment(Class cls, Bundle bundle, boolean animated, int launchMode) {
        environment.startFragment(cls.getName(), bundle, animated, launchMode);
    }

    /**
     * Closes this page: the page below it in its activity comes back, or the activity finishes.
     */
    public void closeFragment() {
        Activity activity = getActivity();
        // In a BaseActivity one page is popped. In any other activity the whole activity finishes.
        // A detached page does nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).popFragment();
        } else if (activity != null) {
            activity.finish();
        }
    }
}
