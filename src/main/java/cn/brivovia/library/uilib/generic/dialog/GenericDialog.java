/*
 * Builds and shows a bottom notice through a Builder. The setters store the message, text size,
 * duration and button, and show() assembles a horizontal row of message and button, wraps it in a
 * PopupDialog and styles its window. Two paths close it: a tap on the button, which dismisses and
 * then runs the callback, and a main-thread timer. The timer dismisses after duration if the
 * notice is still showing and its activity has not finished. Each show() call builds a new,
 * independent notice.
 */
package cn.brivovia.library.uilib.generic.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

/**
 * A short notice at the bottom of the screen: a message (simple HTML) and one action button. It
 * closes by itself after its duration, or when the button is tapped.
 */
public final class GenericDialog {

    private GenericDialog() {
    }

    /**
     * Told when the action button is tapped.
     */
    public interface ActionCallback {
        void onClick();
    }

    public static class Builder {
        private final Activity activity;
        private String message;
        /**
         * In sp; duration below is in milliseconds, 3 s by default.
         */
        private float textSize = 14f;
        private long duration = 3000L;
        /**
         * With 0, no text is set on the button, but the button is still shown.
         */
        private int buttonTextRes;
        private ActionCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Text size in sp.
         */
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * How long the notice stays, in milliseconds.
         */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setButton(int textRes, ActionCallback callback) {
            this.buttonTextRes = textRes;
            this.callback = callback;
            return this;
        }

        public void show() {
            // Nothing is shown for a missing or finishing activity.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER_VERTICAL);
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.margin_12dp);
            content.setPadding(padding, padding, padding, padding);
            content.setBackgroundColor(activity.getResources().getColor(R.color.dialog_page_background));
            TextView messageView = new TextView(activity);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // The message is parsed as HTML; a null message leaves the text empty.
            messageView.setText(message == null ? null : Html.fromHtml(message));
            // Zero width with weight 1 lets the message take all the width the button leaves.
            content.addView(messageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            Button button = new Button(activity);
            if (buttonTextRes != 0) {
                button.setText(buttonTextRes);
            }
            content.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            PopupDialog.PopupBuilder<PopupDialog> popup = new PopupDialog.PopupBuilder<>(activity);
            popup.contentView = content;
            popup.canceledOnTouchOutside = false;
            popup.focusable = false;
            // Window styling comes after build() because the window exists only on the built
            // dialog; a null window keeps its defaults.
            final PopupDialog dialog = popup.build();
            Window window = dialog.getWindow();
            if (window != null) {
                // Pins the notice to the bottom at full width, without dimming the screen behind
                // it.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // The callback field is read at tap time, so the builder's current callback is the one
            // that runs.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onClick();
                    }
                }
            });
            dialog.show();
            // The delayed task keeps the dialog and activity referenced until it runs. Its check
            // skips a notice already closed by its button and an activity that is finishing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing() && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }, duration);
        }
    }
}
