/*
 * Static view helpers that stand alone and share no data between calls. They cover drawable
 * placement and copying, status-bar height and full-screen flags, scroll and range checks, colour
 * blending, screen positions, a ready-made divider, the fixed theme type and the formatting of a
 * game event's begin time. Methods that take a view mostly do nothing or return null when it is
 * null. The one shared object is an ArgbEvaluator, which keeps nothing between calls.
 */
package cn.brivovia.library.util;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.game.gamedetail.model.GameEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * View helpers: backgrounds and images, the status bar, positions on screen, small shared views.
 */
public final class ViewUtils {

    /** The theme type of the default look; the app ships no other theme. */
    public static final int THEME_DEFAULT = 0;

    /**
     * ARGB colour painted on every divider built by createDivider.
     */
    private static final int DIVIDER_COLOR = 0xffebebeb;

    /**
     * One evaluator serves every evaluateColor call; it keeps no per-call data, so a single
     * instance is enough.
     */
    private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    private ViewUtils() {
    }

    /**
     * A null view is ignored; a null drawable clears the background.
     */
    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /** Shows the drawable as an ImageView's image, or as any other view's background. */
    public static void setDrawable(View view, Drawable drawable) {
        // An ImageView gets the drawable as its content so its scale type applies; a null view
        // does nothing.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * A copy of a shared (themed) drawable that can be changed without changing the original's
     * other users.
     */
    public static Drawable wrapDrawable(Drawable drawable, Context context) {
        if (drawable == null) {
            return null;
        }
        // newDrawable builds a separate drawable from the same source, and mutate then gives it
        // its own state, so tint or alpha changes stay on the copy. A drawable without constant
        // state cannot be copied, so it is mutated itself.
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable copy = state == null ? drawable : state.newDrawable(context.getResources());
        return copy.mutate();
    }

    public static int getStatusBarHeight(Resources resources) {
        // Looks up the platform's own status_bar_height dimension by name; id 0 means the resource
        // is absent, and the height is then reported as 0 px.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Lets the window draw under the status bar and hides it, as the splash pages need. */
    public static void setFullScreen(View decorView) {
        if (decorView == null) {
            return;
        }
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lays content out as if the bar were absent, and
        // FULLSCREEN then hides the bar itself.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Whether [start, end) is a valid span of a text of the given length. */
    public static boolean isRangeValid(int start, int end, int length) {
        // Examples: (2, 5, 5) and the empty span (3, 3, 5) are valid; (3, 2, 5) and (0, 6, 5) are
        // not.
        return start >= 0 && start <= end && end <= length;
    }

    public static boolean isScrolledToTop(RecyclerView recyclerView) {
        // canScrollVertically(-1) is false when the list cannot move further up, meaning its first
        // row is fully shown; a null view counts as at the top.
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    /** The colour fraction of the way from start to end (0: start, 1: end). */
    public static int evaluateColor(float fraction, int startColor, int endColor) {
        // ArgbEvaluator blends the alpha, red, green and blue channels separately and returns a
        // boxed Integer, unboxed here.
        return (Integer) ARGB_EVALUATOR.evaluate(fraction, startColor, endColor);
    }

    /** The view's position on the screen, relative to the given screen point. */
    public static Point getRelativeLocation(View view, int originX, int originY) {
        if (view == null) {
            return null;
        }
        // getLocationOnScreen fills x then y of the view's top-left corner; e.g. a view at (100,
        // 300) with origin (0, 50) gives (100, 250).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0] - originX, location[1] - originY);
    }

    /** A full-width divider line between two rows of a vertical LinearLayout. */
    public static View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(DIVIDER_COLOR);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.getDividerSize(context));
        // 12 dp of space above and below the line, converted to pixels for this context.
        int margin = CommonUtil.dpToPx(context, 12f);
        params.setMargins(0, margin, 0, margin);
        divider.setLayoutParams(params);
        return divider;
    }

    /** The type of the theme in use; {@link #THEME_DEFAULT}, as no theme pack can be installed. */
    public static int getThemeType() {
        // Always THEME_DEFAULT, so isCustomTheme(getThemeType()) is always false.
        return THEME_DEFAULT;
    }

    public static boolean isCustomTheme(int themeType) {
        // Any value other than THEME_DEFAULT counts as custom.
        return themeType != THEME_DEFAULT;
    }

    /**
     * The event's begin time in the given pattern, put into pastRes when the event has begun and
     * into futureRes when it is still to come (each a string with one %s). Without an event or a
     * readable time the default text is returned ("" for null).
     */
    public static CharSequence formatEventTime(GameEvent event, int pastRes, int futureRes, String defaultText,
                                               Resources resources, String pattern) {
        String fallback = defaultText == null ? "" : defaultText;
        if (event == null || TextUtils.isEmpty(event.beginTime)) {
            return fallback;
        }
        Date begin;
        try {
            // beginTime must read as yyyy-MM-dd HH:mm:ss. A new formatter is made on each call
            // because SimpleDateFormat instances must not be shared between threads.
            begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(event.beginTime);
        } catch (ParseException e) {
            return fallback;
        }
        // The parsed Date is printed again in the caller's pattern; e.g. the pattern HH:mm gives
        // 20:30 for a begin time at half past eight in the evening.
        String time = new SimpleDateFormat(pattern, Locale.CHINA).format(begin);
        // A begin time equal to now counts as past; the chosen string resource is formatted with
        // the time as its single argument.
        int resId = begin.getTime() <= System.currentTimeMillis() ? pastRes : futureRes;
        return resources.getString(resId, time);
    }
}
