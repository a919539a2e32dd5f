/*
 * Resolves a page class name into one of three routes: a dialog added over the current activity, a
 * fragment pushed into the current BaseActivity, or a new activity of the host class. For the
 * activity route, the ready fragment waits in pendingPages under a numeric key carried in the
 * intent. BaseActivity.onCreate takes it back through takePage, which rebuilds the page from the
 * class name and arguments when the key finds nothing. The lifecycle callbacks keep the activity
 * list, which serves the current activity, launch mode 2 and the stack counts.
 */
package cn.brivovia.genericframework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseArray;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.module.ModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * Opens pages and keeps the activity stack. A page is a {@link BaseFragment} opened by class name:
 * in a new activity of the class the fragment names ({@link BaseFragment#getActivityClass()}), or
 * in the current activity when it names none. A DialogFragment class is shown as a dialog over
 * the current activity.
 */
public final class UiController {
    private static final String TAG = "UiController";

    /**
     * Intent extras of a host activity: the page's class name, its arguments and the key of the
     * page instance made for it.
     */
    static final String EXTRA_FRAGMENT = "framework_fragment_class";
    static final String EXTRA_ARGUMENTS = "framework_fragment_arguments";
    static final String EXTRA_PAGE_KEY = "framework_page_key";

    /**
     * Launch mode that brings back a page of the class already open.
     */
    public static final int LAUNCH_CLEAR_TOP = 2;

    public Environment environment;
    public ModuleManager moduleManager;

    /**
     * Alive activities, the one resumed last at the end.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Holds fragments made for an activity that does not exist yet; each entry is removed when it
     * is taken.
     */
    private final Map<String, Fragment> pendingPages = new HashMap<>();
    /**
     * Keys are weak, so a page discarded without a result does not keep its listener entry alive.
     */
    private final Map<Fragment, IResultListener> resultListeners = new WeakHashMap<>();
    /**
     * Starts at 0, so the first key is "1". It is incremented only under the pendingPages lock.
     */
    private int nextPageKey;

    public void startFragment(String className, Bundle bundle, boolean animated, int launchMode, IResultListener listener) {
        Class<?> cls = loadClass(className);
        if (cls == null) {
            return;
        }
        // Dialog classes are checked first, so a class that is both a DialogFragment and a
        // BaseFragment is always shown as a dialog.
        if (DialogFragment.class.isAssignableFrom(cls)) {
            showDialog(className, bundle, listener);
            return;
        }
        if (!BaseFragment.class.isAssignableFrom(cls)) {
            Log.e(TAG, "not a page: " + className);
            return;
        }
        // Other launch modes, and mode 2 when no page matches, make a new page.
        if (launchMode == LAUNCH_CLEAR_TOP && bringBack(cls, bundle)) {
            return;
        }
        BaseFragment fragment = (BaseFragment) newFragment(cls, bundle);
        if (fragment == null) {
            return;
        }
        // The listener is registered before the page is shown, so a result set early still finds
        // it.
        if (listener != null) {
            synchronized (resultListeners) {
                resultListeners.put(fragment, listener);
            }
        }
        Activity current = getCurrentActivity();
        Class<?> host = fragment.getActivityClass();
        if (host == null) {
            // A page with no host class needs a live BaseActivity on top. Otherwise the failure is
            // only logged after the page was made.
            if (current instanceof BaseActivity && !current.isFinishing()) {
                ((BaseActivity) current).pushFragment(fragment, animated);
            } else {
                Log.e(TAG, "no activity to show " + className + " in");
            }
            return;
        }
        String key;
        synchronized (pendingPages) {
            // Example: the first page sent to a host activity is stored under "1", and the next
            // under "2".
            key = String.valueOf(++nextPageKey);
            pendingPages.put(key, fragment);
        }
        // Falls back to the application context when no live activity is on top; starting from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        Context starter = current != null && !current.isFinishing() ? current : appContext();
        Intent intent = new Intent(starter, host);
        intent.putExtra(EXTRA_FRAGMENT, className);
        // The arguments also travel in the intent, so takePage can rebuild the page when the key
        // no longer finds it.
        intent.putExtra(EXTRA_ARGUMENTS, fragment.getBundleArguments());
        intent.putExtra(EXTRA_PAGE_KEY, key);
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.startActivity(intent);
        // Only the enter and exit animations apply to the activity transition.
        if (starter instanceof Activity && animated && fragment.animationEnabled) {
            ((Activity) starter).overridePendingTransition(fragment.enterAnimation, fragment.exitAnimation);
        }
    }

    /**
     * Shows the dialog fragment over the current activity; a result it sets reaches the listener.
     */
    public void showDialog(String className, Bundle bundle, IResultListener listener) {
        Class<?> cls = loadClass(className);
        if (cls == null) {
            return;
        }
        if (!DialogFragment.class.isAssignableFrom(cls)) {
            Log.e(TAG, "not a dialog: " + className);
            return;
        }
        Activity current = getCurrentActivity();
        // A FragmentActivity is required because the dialog is added through the support fragment
        // manager.
        if (!(current instanceof FragmentActivity) || current.isFinishing()) {
            Log.e(TAG, "no activity to show " + className + " over");
            return;
        }
        DialogFragment dialog = (DialogFragment) newFragment(cls, bundle);
        if (dialog == null) {
            return;
        }
        if (listener != null) {
            synchronized (resultListeners) {
                resultListeners.put(dialog, listener);
            }
        }
        ((FragmentActivity) current).getSupportFragmentManager().beginTransaction()
                .add(dialog, className).commitAllowingStateLoss();
    }

    /**
     * Hands a page's result to the listener it was opened with, once.
     */
    public void deliverResult(Fragment fragment, Bundle result) {
        IResultListener listener;
        synchronized (resultListeners) {
            // remove lets delivery happen at most once. Example: calling setResult twice reaches
            // the listener once, with the first bundle.
            listener = resultListeners.remove(fragment);
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Launch mode 2: when an activity shows a page of this class, the activities above it are
     * finished and the page gets the new arguments.
     */
    private boolean bringBack(Class<?> cls, Bundle bundle) {
        List<Activity> alive = snapshot();
        // Searches from the activity resumed last downward, and compares only the top page of each
        // activity.
        for (int i = alive.size() - 1; i >= 0; i--) {
            Activity activity = alive.get(i);
            if (!(activity instanceof BaseActivity) || activity.isFinishing()) {
                continue;
            }
            Fragment page = ((BaseActivity) activity).getCurrentFragment();
            if (cls.isInstance(page)) {
                // Example: with activities A, B and C, where A's top page matches, C and B are
                // finished and A's page receives the bundle.
                for (int j = alive.size() - 1; j > i; j--) {
                    alive.get(j).finish();
                }
                ((BaseFragment) page).updateBundleArguments(bundle == null ? new Bundle() : bundle);
                return true;
            }
        }
        return false;
    }

    private static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.e(TAG, "page class not found: " + className, e);
            return null;
        }
    }

    private static Fragment newFragment(Class<?> cls, Bundle bundle) {
        Fragment fragment;
        try {
            // newInstance needs an accessible no-argument constructor; any failure is logged, and
            // the method returns null.
            fragment = (Fragment) cls.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot make page " + cls.getName(), e);
            return null;
        }
        // Copies the bundle, so later changes to the caller's bundle do not reach the page;
        // getArguments and bundleArguments then share that one copy.
        Bundle arguments = bundle == null ? new Bundle() : new Bundle(bundle);
        fragment.setArguments(arguments);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).bundleArguments = arguments;
        }
        return fragment;
    }

    /**
     * The page a host activity shows: the instance made for its intent, or a new one of the class
     * it names. Null when the intent names no page.
     */
    BaseFragment takePage(Intent intent) {
        if (intent == null) {
            return null;
        }
        String key = intent.getStringExtra(EXTRA_PAGE_KEY);
        // A key that is missing or already taken, as when the activity is created again from the
        // same intent, falls through to a freshly made page.
        if (key != null) {
            Fragment fragment;
            synchronized (pendingPages) {
                fragment = pendingPages.remove(key);
            }
            if (fragment instanceof BaseFragment) {
                return (BaseFragment) fragment;
            }
        }
        String className = intent.getStringExtra(EXTRA_FRAGMENT);
        if (className == null) {
            return null;
        }
        Class<?> cls = loadClass(className);
        if (cls == null || !BaseFragment.class.isAssignableFrom(cls)) {
            return null;
        }
        return (BaseFragment) newFragment(cls, intent.getBundleExtra(EXTRA_ARGUMENTS));
    }

    private Context appContext() {
        // Needs the environment field to be set.
        return environment.getApplicationContext();
    }

    public int getFragmentStackSize() {
        int size = 0;
        for (Activity activity : snapshot()) {
            if (activity instanceof BaseActivity && !activity.isFinishing()) {
                // Example: two live BaseActivities with 3 pages and 1 page give 4; finishing
                // activities count for nothing.
                size += ((BaseActivity) activity).getPageCount();
            }
        }
        return size;
    }

    public synchronized Activity getCurrentActivity() {
        // The activity created or resumed most recently, or null when none is tracked.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /**
     * Groups activities by task id in list order, so the top of each stack is the activity resumed
     * last in that task.
     */
    public synchronized SparseArray<Stack<Activity>> getTaskStacks() {
        SparseArray<Stack<Activity>> stacks = new SparseArray<>();
        for (Activity activity : activities) {
            Stack<Activity> stack = stacks.get(activity.getTaskId());
            if (stack == null) {
                stack = new Stack<>();
                stacks.put(activity.getTaskId(), stack);
            }
            stack.push(activity);
        }
        return stacks;
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(activities);
    }

    public synchronized void onActivityCreated(Activity activity) {
        // Removing first and then adding moves an existing entry to the end instead of listing it
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void onActivityDestroyed(Activity activity) {
        // Removing an activity that is not in the list does nothing, so a repeated destroy report
        // leaves the list unchanged.
        activities.remove(activity);
    }
}
