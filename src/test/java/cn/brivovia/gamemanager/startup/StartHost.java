/*
 * Drives the app under Robolectric. start() resets StartupState, records whether the app was
 * opened before and launches MainActivity. run() then advances the main looper in 100 ms steps,
 * and after each step launches the activities the app started and ends those it finished. The
 * controllers list is the activity stack, and launch and hostActivities move lifecycle states so
 * that only its top is resumed. Tests read top(), topFragment() and visibleTexts(), tap a text or
 * save a PNG, and must call stop() afterwards.
 */
package cn.brivovia.gamemanager.startup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.library.stat.BackendStartApp;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: hosts the app under Robolectric as a device would. The app's start (BackendStartApp)
 * has the backend stand-in up and the app's API and H5 host settings pointing at it; this launches
 * MainActivity, starts every activity the
 * app starts and ends every activity the app finishes, while the clock runs, pausing and stopping
 * the activity a new one covers and restarting and resuming the one a finished one uncovers.
 */
public final class StartHost {
    /**
     * The application Robolectric created for the test, used to send broadcasts and to read the
     * intents the app starts.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from BackendStartApp.backend; stop() stops it, so it serves only until the host is
     * stopped.
     */
    public final BackendServer backend;
    /** The activities from the bottom up; all but the top one are covered, paused and stopped. */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private StartHost() {
        // the app (BackendStartApp) started the stand-in and pointed its hosts at it before its start
        backend = BackendStartApp.backend;
    }

    /**
     * Starts the app from its launcher activity with the intent (null: the launcher intent), as on
     * a device where it has been opened before, and runs it for the time given, in milliseconds.
     */
    public static StartHost start(Intent intent, long runMillis) throws Exception {
        // Not a first start: the last-open time is written, so the launch counts as a returning
        // open.
        return start(intent, runMillis, false);
    }

    /**
     * Starts the app from its launcher as on a new device, where it has never been opened: its
     * first start, which shows the guide.
     */
    public static StartHost firstStart(long runMillis) throws Exception {
        return start(null, runMillis, true);
    }

    /**
     * Starts the app from its launcher as start(null, runMillis) does, on a device where the package
     * of the version was installed before the start.
     */
    public static StartHost startWithPackage(String packageName, int versionCode, long runMillis) throws Exception {
        // Only the package name, version code and the application info's package name are set;
        // installing this through the package manager shadow makes the package appear installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The package is installed before the start, so any check of it during the start already
        // sees it.
        return start(null, runMillis);
    }

    private static StartHost start(Intent intent, long runMillis, boolean firstStart) throws Exception {
        // A Robolectric test is a new process, but classes keep their static state between tests.
        StartupState.started = false;
        StartupState.splashShowing = false;
        StartupState.hasPullUpIntent = false;
        StartupState.skipHomeJump = false;
        StartupState.fastDelayInit = false;
        StartupState.pullUpHandled = false;
        StartHost host = new StartHost();
        // pref_last_open_client tells a first start from a later one: removed, no earlier open is
        // recorded; set to now, the app has been opened before.
        if (firstStart) {
            AppEnvironment.getInstance().getPreferences().remove("pref_last_open_client");
        } else {
            AppEnvironment.getInstance().getPreferences().putLong("pref_last_open_client", System.currentTimeMillis());
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // The component is always MainActivity, so a deep-link intent also enters through the
        // launcher activity.
        intent.setComponent(new ComponentName(host.app, MainActivity.class));
        host.launch(intent);
        host.run(runMillis);
        return host;
    }

    /**
     * Lets the clock run for the time given, in steps, doing the work due on the main looper and
     * in the background and hosting the activities started and finished meanwhile.
     */
    public void run(long millis) throws InterruptedException {
        // Advances in 100 ms steps. With millis 250, rounds run at done = 0, 100, 200 and 300, and
        // the clock moves three times, 300 ms in all, so the time is rounded up to whole steps.
        // With 0 the tasks run and activities are hosted once without moving the clock.
        for (long done = 0; ; done += 100) {
            // Background work runs before hosting, so activities it starts are launched in the
            // same round.
            TaskIdler.idle();
            hostActivities();
            if (done >= millis) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void hostActivities() {
        Intent next;
        // Takes every intent the app asked to start; only those whose component is in the app's
        // own package are launched, and others (implicit, or for other apps) are dropped.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                launch(next);
            }
        }
        // top is read before any removal, so it is the activity that was resumed.
        ActivityController<? extends Activity> top = top(controllers);
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        // Walking from the top down keeps indices still to visit valid when one is removed.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (controller.get().isFinishing()) {
                controllers.remove(i);
                finished.add(controller);
                if (controller == top) {
                    // Only the resumed top needs pausing; activities below it were paused when
                    // they were covered.
                    controller.pause();
                }
            }
        }
        // as on a device, the activity uncovered restarts and resumes before the finished one stops
        ActivityController<? extends Activity> uncovered = top(controllers);
        // When the top did not finish, uncovered equals top and nothing restarts; when the stack
        // is empty, nothing restarts either.
        if (uncovered != null && uncovered != top) {
            uncovered.restart().resume();
        }
        for (ActivityController<? extends Activity> controller : finished) {
            if (controller == top) {
                // Lower activities were stopped when they were covered, so only the old top is
                // stopped here; every finished activity is destroyed.
                controller.stop();
            }
            controller.destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        Class<? extends Activity> cls;
        try {
            // The class is taken from the intent's component; a name with no class on the
            // classpath fails the test with that component in the message.
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + intent.getComponent(), e);
        }
        // as on a device, the activity below pauses, the new one starts and resumes, then the one below stops
        ActivityController<? extends Activity> below = top(controllers);
        if (below != null) {
            below.pause();
        }
        // The intent is passed to buildActivity so that getIntent() returns it; setup() then takes
        // the activity through create, start, post-create, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        controller.setup();
        if (below != null) {
            below.stop();
        }
    }

    /** The top activity of the list, or null. */
    private static ActivityController<? extends Activity> top(List<ActivityController<? extends Activity>> controllers) {
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
    }

    /**
     * The activity on top, or null when none is left.
     */
    public Activity top() {
        // Activities that are finishing but not yet removed by hostActivities are skipped, so a
        // finished top is not reported between steps.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * The page shown by the activity on top, or null.
     */
    public Fragment topFragment() {
        Activity activity = top();
        // Also null when the top activity is not a BaseActivity.
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getCurrentFragment() : null;
    }

    /**
     * The texts on screen (not scrolled or clipped away) in the window of the activity on top.
     */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        Activity activity = top();
        if (activity != null) {
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect returns false for a view scrolled or clipped out of the window.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the others are trimmed; the list follows the depth-first
            // order of the view tree.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Taps the first control on screen that shows the text (the text's view, or the nearest
     * clickable view around it), letting the clock run until it shows (20 s at most).
     */
    public void tap(String text) throws InterruptedException {
        View view = null;
        // Up to 80 rounds of 250 ms, 80 × 250 = 20000 ms, the 20 s limit; the clock runs before
        // each search, so even a text already shown costs one round.
        for (int i = 0; i < 80 && view == null; i++) {
            run(250);
            view = find(top().getWindow().getDecorView(), text);
        }
        // Climbs from the text view to the nearest clickable ancestor, so a label inside a
        // clickable row taps the row.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            // The message lists the visible texts, to show what was on screen instead.
            throw new AssertionError(visibleTexts().toString());
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // The whole text must match through contentEquals, untrimmed; unlike collectTexts, no
        // visible-rect check is made, so a view scrolled out of the window can still match.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Draws the window of the activity on top into a PNG file.
     */
    public void savePng(File file) throws IOException {
        View window = top().getWindow().getDecorView();
        // Math.max(1, …) keeps the bitmap at least 1×1, since createBitmap rejects a zero width or
        // height, as a window not yet laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Ends every activity left and the backend stand-in.
     */
    public void stop() {
        // Goes from the top down: every activity is finished, the first one visited (the top, the
        // only one resumed) is paused and stopped, and all are destroyed.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            controller.get().finish();
            if (i == controllers.size() - 1) {
                controller.pause().stop();
            }
            controller.destroy();
        }
        // The list is emptied, so top() returns null afterwards; the backend is stopped last.
        controllers.clear();
        backend.stop();
    }
}
