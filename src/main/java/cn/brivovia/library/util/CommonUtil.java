/*
 * Shared static helpers used across the app: toasts that can be requested from any thread, dialog
 * and keyboard handling, dp-to-pixel conversion and cached screen sizes, JSON reads and writes
 * that return defaults instead of throwing, formatting of sizes, durations and counts,
 * launch-intent checks and calendar insertion. Helpers that take a Context fall back to the
 * application context from AppEnv when given null. Toasts go through runOnMain, which runs on the
 * main thread directly or posts through one handler. The screen size is read once into a static
 * field and reused until resetCache clears it.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.framework.adapter.LauncherController;
import cn.brivovia.library.env.AppEnv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Small shared helpers: toasts, dp and screen sizes, JSON access that never throws, number and
 * size formatting.
 */
public final class CommonUtil {

    /** Shared two-decimal format of the statistics' sizes. */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /** Mainland mobile numbers: 11 digits starting with 1. */
    private static final String PHONE_PATTERN = "^1[3-9]\\d{9}$";

    /** The action of an intent that pulls the app up to a page (links, other apps). */
    private static final String PULL_UP_ACTION = "com.aligame.gamemanager.supreme.action.PULLUP";

    /**
     * One generator shared by every randomTime call rather than a new one per call.
     */
    private static final Random RANDOM = new Random();

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread; runOnMain uses it
     * when called from other threads.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Screen size read once; resetCache() drops it so that the next call reads it again. */
    private static DisplayMetrics screenMetrics;

    private CommonUtil() {
    }

    /**
     * The context the helpers use when no context is passed in; every toast is built with it.
     */
    private static Context appContext() {
        return AppEnv.getInstance().getContext();
    }

    // ---------------------------------------------------------------- toasts

    /** Shows a short toast; may be called from any thread. */
    public static void showToast(final String text) {
        // Null or empty text shows nothing, so callers need not check the text first.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is built inside the runnable, so a call from a worker thread still creates it
        // on the main thread, which has a looper.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        showToast(appContext(), resId);
    }

    public static void showToast(Context context, int resId) {
        // A null context falls back to the application context before the string is looked up.
        Context ctx = context != null ? context : appContext();
        showToast(ctx.getString(resId));
    }

    /** A short toast with an icon left of the text. */
    public static void showIconToast(final String text, final int iconResId) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = appContext();
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                // The TextView replaces the toast's own layout, so the text has to be set on it
                // again; the text given to makeText alone would not be seen.
                TextView view = new TextView(context);
                view.setText(text);
                view.setGravity(Gravity.CENTER_VERTICAL);
                // 12 dp in pixels: at density 2 this is 24, giving 24 px at the sides, 12 px above
                // and below, and 12 px between icon and text.
                int padding = dpToPx(context, 12f);
                view.setPadding(padding, padding / 2, padding, padding / 2);
                view.setCompoundDrawablePadding(padding / 2);
                // The icon goes in the left slot at its own size; 0 leaves the other three slots
                // empty.
                view.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
                toast.setView(view);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs before this method returns; from any other thread
        // it is queued and runs later, so the caller does not wait for it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void showDialog(Dialog dialog) {
        // Showing only when not yet showing, and dismissing only when showing, lets callers call
        // these more than once and with null.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        // Without a context or a window token there is nothing to hide from, so the call does
        // nothing.
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    // ---------------------------------------------------------------- sizes

    public static int dpToPx(Context context, float dp) {
        Context ctx = context != null ? context : appContext();
        // applyDimension multiplies by the display density and the result is rounded: 12 dp at
        // density 2.75 is 33 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ctx.getResources().getDisplayMetrics()));
    }

    /** Thickness of a list divider: half a dp, at least one pixel. */
    public static int getDividerSize(Context context) {
        // At density 1.5, 0.5 dp is 0.75 and rounds to 1; at density 0.75 it is 0.375 and rounds
        // to 0, and the floor of 1 keeps the divider visible.
        return Math.max(1, dpToPx(context, 0.5f));
    }

    public static int getScreenWidth(Context context) {
        return screenMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return screenMetrics(context).heightPixels;
    }

    private static DisplayMetrics screenMetrics(Context context) {
        DisplayMetrics metrics = screenMetrics;
        if (metrics == null) {
            // Only the first call's context is used; later contexts are ignored until resetCache
            // clears the cache.
            Context ctx = context != null ? context : appContext();
            metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            // The default display's metrics; the resources' metrics are the fallback when there is
            // no window service.
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
            } else {
                metrics.setTo(ctx.getResources().getDisplayMetrics());
            }
            screenMetrics = metrics;
        }
        return metrics;
    }

    /** Forgets the cached screen size. */
    public static void resetCache() {
        // The next getScreenWidth or getScreenHeight call reads the display again.
        screenMetrics = null;
    }

    // ---------------------------------------------------------------- JSON

    /** Puts a value; a JSONException (null key, NaN) is ignored. */
    public static void putJson(JSONObject json, String key, Object value) {
        if (json == null) {
            return;
        }
        try {
            // put throws JSONException for a null key or a non-finite number; the object is then
            // left as it was.
            json.put(key, value);
        } catch (JSONException e) {
            // the value is left out
        }
    }

    public static String getJsonString(JSONObject json, String key) {
        // A missing key or a null object gives the empty string.
        return getJsonString(json, key, "");
    }

    public static String getJsonString(JSONObject json, String key, String defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        // optString returns the default when the key is missing; a value of another type comes
        // back as its text, e.g. 5 as "5".
        return json.optString(key, defaultValue);
    }

    public static int getJsonInt(JSONObject json, String key, int defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        // optInt also reads a number stored as text, so "12" gives 12; a value that is not a
        // number gives the default.
        return json.optInt(key, defaultValue);
    }

    /** Reads an int from JSON text; text that is not a JSON object gives the default. */
    public static int getJsonInt(String jsonText, String key, int defaultValue) {
        // Text that is empty or does not parse becomes null in toJsonObject, which the other
        // overload turns into the default: ("[1]", "a", 7) gives 7.
        return getJsonInt(toJsonObject(jsonText), key, defaultValue);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        // Null when the object is null, the key is missing or its value is not a JSON object.
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        // Null when the array is null, the index is out of range or the element is not an object.
        return array == null ? null : array.optJSONObject(index);
    }

    /** Parses JSON object text; null when it is empty or not an object. */
    public static JSONObject toJsonObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // A parse failure comes back as null, so callers check for null instead of catching.
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Parses JSON array text; null when it is empty or not an array. */
    public static JSONArray parseJsonArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean containsKey(JSONObject json, String key) {
        return json != null && json.has(key);
    }

    // ---------------------------------------------------------------- text and numbers

    public static boolean isEqual(String a, String b) {
        // Two nulls count as equal; a null and a non-null never do.
        return a == null ? b == null : a.equals(b);
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    /** Done as a percentage of total (0 when the total is not positive), e.g. 1 of 8 gives 12.5. */
    public static double getPercent(long done, long total) {
        if (total <= 0) {
            return 0;
        }
        // 100.0d makes the division floating point; in whole numbers 1 * 100 / 8 would give 12.
        return done * 100.0d / total;
    }

    /**
     * Byte count as text with a one-letter unit: 0.5K, 20.3M, 1.25G. Callers add "B" or "/s"
     * where they want it.
     */
    public static String formatFileSize(long bytes) {
        // The smallest unit is K: 512 bytes gives 0.5K. Each step divides by 1024, e.g. 5,242,880
        // bytes is 5120K, not below 1024, so 5.0M; Locale.US keeps the decimal point a dot.
        double value = bytes / 1024.0d;
        if (value < 1024) {
            return String.format(Locale.US, "%.1fK", value);
        }
        value /= 1024.0d;
        if (value < 1024) {
            return String.format(Locale.US, "%.1fM", value);
        }
        value /= 1024.0d;
        // Gigabytes get two decimals; no unit above G is used.
        return String.format(Locale.US, "%.2fG", value);
    }

    /** A span in milliseconds as hours, minutes and seconds: 1小时5分, 3分20秒, 45秒. */
    public static String formatDuration(int millis) {
        // Integer division drops the leftover milliseconds, and a negative span shows as 0秒.
        // Example: 3,725,000 ms is 3725 s, i.e. 1 hour, 2 minutes and 5 seconds, written 1小时2分
        // without the seconds.
        int seconds = Math.max(0, millis / 1000);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分";
        }
        if (minutes > 0) {
            return minutes + "分" + secs + "秒";
        }
        return secs + "秒";
    }

    /** A count for display: below 10000 as is, then in 万 (1.2万) and 亿 (3.4亿). */
    public static String formatCount(long count) {
        // Example: 12,345 gives 1.2345 and so 1.2万; 20,000 gives 2.0, trimmed to 2万; 350,000,000
        // gives 3.5亿.
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            return trimZero(String.format(Locale.US, "%.1f", count / 10000.0d)) + "万";
        }
        return trimZero(String.format(Locale.US, "%.1f", count / 100000000.0d)) + "亿";
    }

    private static String trimZero(String number) {
        // Drops a trailing .0 only; 1.5 stays as it is.
        return number.endsWith(".0") ? number.substring(0, number.length() - 2) : number;
    }

    /** A random span in [0, range) milliseconds; 0 when the range is not positive. */
    public static long randomTime(int range) {
        if (range <= 0) {
            return 0;
        }
        // nextInt gives 0 to range - 1, so a range of 1000 yields at most 999.
        return RANDOM.nextInt(range);
    }

    public static String getPhonePattern() {
        return PHONE_PATTERN;
    }

    public static boolean isPhoneMatch(String phone, String pattern) {
        // A null or empty phone or pattern never matches; Pattern.matches compiles the pattern on
        // each call and needs the whole text to match.
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pattern) && Pattern.matches(pattern, phone);
    }

    // ---------------------------------------------------------------- launch

    /** A launch by a link or another app: the pull-up action StartupHelper also gives deep links. */
    public static boolean isPullUpIntent(Intent intent) {
        // A null intent or a null action is not a pull-up.
        return intent != null && PULL_UP_ACTION.equals(intent.getAction());
    }

    /** A launch from a pushed recommendation (a notification), which names its request. */
    public static boolean isRecommendIntent(Intent intent) {
        // Only the presence of a non-empty request extra decides this; its value is not checked.
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra("request"));
    }

    /**
     * Whether a pull-up arrived before this launch and waits to be handled: the launcher's
     * buffer of pull-up intents (LauncherController.pendingIntents) holds one.
     */
    public static boolean hasPendingPullUp() {
        // Reads the launcher's static buffer directly, so the answer changes as that buffer is
        // filled and emptied.
        return !LauncherController.pendingIntents.isEmpty();
    }

    /**
     * Whether this launch was made to download a game at once. Such a launch comes with a
     * waiting pull-up, so it follows hasPendingPullUp.
     */
    public static boolean isQuickDownloadLaunch() {
        return hasPendingPullUp();
    }

    // ---------------------------------------------------------------- app

    /** The language of the app's configuration, e.g. zh_CN. */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Without a locale in the configuration the default locale is used; toString joins
        // language and country with an underscore.
        return locale == null ? Locale.getDefault().toString() : locale.toString();
    }

    /** Opens the app (its launcher activity) when a notification is tapped. */
    public static PendingIntent getContentIntent() {
        Context context = appContext();
        // The launcher activity; when the package has none, a bare ACTION_MAIN intent limited to
        // this package is used.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(context.getPackageName());
        }
        // The pending intent is sent from outside any activity, so the activity starts in a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the pending intent is made immutable, so its intent cannot be altered
            // when it is sent.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same pending intent,
        // updated with the latest intent's extras.
        return PendingIntent.getActivity(context, 0, intent, flags);
    }

    /** Starts the app again from its launcher activity in a new task and ends this one. */
    public static void restartApp(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK removes the activities of the existing task before the
            // launcher activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // The activity is finished even when there is no launch intent, so the call always leaves
        // this screen.
        activity.finish();
    }

    /**
     * Adds an event to the first calendar on the device, with a reminder at its start. Without a
     * calendar or the permission nothing is added.
     */
    public static void addCalendarEvent(ContentResolver resolver, long start, long end, String title) {
        if (resolver == null) {
            return;
        }
        try {
            // -1 stays when the query gives no cursor or no row, and the check below then ends the
            // method.
            long calendarId = -1;
            Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read; the query has no selection or sort order, so
                    // which calendar that is depends on the provider.
                    if (cursor.moveToFirst()) {
                        calendarId = cursor.getLong(0);
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading the id throws.
                    cursor.close();
                }
            }
            if (calendarId < 0) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, end);
            // HAS_ALARM 1 marks the event as having the reminder that is added below.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // Start and end are milliseconds; the event's time zone is the device's current one.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last segment of the returned URI; if it is not a number,
            // parseLong throws NumberFormatException, an IllegalArgumentException, which the catch
            // below takes.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // 0 minutes puts the alert at the event's start.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (SecurityException e) {
            // no calendar permission
        } catch (IllegalArgumentException e) {
            // no calendar provider
        }
    }
}
