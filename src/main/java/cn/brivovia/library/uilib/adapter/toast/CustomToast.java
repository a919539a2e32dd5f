/*
 * Builds a platform Toast around a custom two-line view. When a dismiss listener is set before
 * show, it schedules that listener on the main thread after the toast's nominal display time.
 */
package cn.brivovia.library.uilib.adapter.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aligame.gamemanager.supreme.R;

/**
 * A toast with a title line and an optional content line. Its dismiss listener is told when the
 * toast's time is up.
 */
public class CustomToast {

    /**
     * Told once the toast has gone.
     */
    public interface DismissListener {
        void onAction();
    }

    /**
     * Read once at show time; setting it afterwards has no effect on a toast already shown.
     */
    public DismissListener dismissListener;

    private final Toast toast;
    private final int duration;

    private CustomToast(Context context, String title, String content, int duration) {
        this.duration = duration;
        // The Toast is tied to the application context, while the view is inflated with the given
        // context and so uses that context's theme.
        toast = new Toast(context.getApplicationContext());
        View view = LayoutInflater.from(context).inflate(R.layout.ui_custom_toast, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        TextView contentView = (TextView) view.findViewById(R.id.tvMsg);
        contentView.setText(content);
        // Empty or null content hides the second line, which is how makeText shows only the title.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        toast.setView(view);
        toast.setDuration(duration);
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static CustomToast makeText(Context context, String text, int duration) {
        return new CustomToast(context, text, null, duration);
    }

    public static CustomToast makeTextWithContent(Context context, String title, String content, int duration) {
        return new CustomToast(context, title, content, duration);
    }

    public void show() {
        toast.show();
        final DismissListener listener = dismissListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onAction();
                }
            }, duration == Toast.LENGTH_LONG ? 3500 : 2000);
        }
    }
}
