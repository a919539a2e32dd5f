/*
 * Builds a popup dialog from settings gathered in PopupBuilder. The constructor wraps the
 * builder's content view in a FrameLayout and wires the known button ids to the dialog itself. It
 * then applies size, background, focus and animation to the window. Each tap then goes from a
 * content button to onClick, which forwards it with the dialog to the builder's
 * OnPopupClickListener. Callers fill the public builder fields first and then call build(). The
 * builder is read only once, in the constructor, so later changes to it do not reach a popup
 * already built.
 */
package cn.brivovia.library.uilib.adapter.dialog.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aligame.gamemanager.supreme.R;

/**
 * A popup window showing one content view (usually built with DialogContentView.DialogBuilder).
 * Taps on the content's buttons go to the builder's click listener.
 */
public class PopupDialog extends Dialog implements View.OnClickListener {

    /**
     * Where the popup sits on the screen.
     */
    public enum PopupGravity {
        CENTER
    }

    /**
     * Told once when the popup closes, by a listener or by the user.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Ids looked up in the content view; any the content lacks are skipped, so a layout may carry
     * any subset of them.
     */
    private static final int[] BUTTON_IDS = {R.id.btn_left, R.id.btn_right, R.id.cb_wifi_tips};

    /**
     * Null when the builder had none; taps on the wired buttons are then ignored and the popup
     * stays open.
     */
    private final OnPopupClickListener clickListener;

    protected PopupDialog(PopupBuilder<?> builder) {
        super(builder.context, R.style.Theme_Dialog_NoTitleBar);
        clickListener = builder.clickListener;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        FrameLayout frame = new FrameLayout(builder.context);
        if (builder.contentView != null) {
            // A view can have only one parent, so it is detached from any earlier one (for example
            // a popup built before from the same builder) before it goes into the frame.
            if (builder.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.contentView.getParent()).removeView(builder.contentView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    builder.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    builder.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            // Negative margins, the builder's default of -1, are clamped to 0, so an unset side
            // gets no space.
            params.setMargins(Math.max(builder.leftMargin, 0), Math.max(builder.topMargin, 0),
                    Math.max(builder.rightMargin, 0), Math.max(builder.bottomMargin, 0));
            frame.addView(builder.contentView, params);
            for (int id : BUTTON_IDS) {
                View button = builder.contentView.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(this);
                }
            }
        }
        // The frame is set even without a content view, which gives an empty popup.
        setContentView(frame);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // A resource id of 0 means none; the transparent drawable replaces the theme's window
            // background so only the content is drawn.
            if (builder.backgroundResId != 0) {
                window.setBackgroundDrawableResource(builder.backgroundResId);
            } else {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Full screen fills the window both ways; otherwise the window wraps the frame, e.g. a
            // 300×200 content with 16 px on every side makes the frame measure 332×232.
            window.setLayout(builder.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    builder.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without focus the window takes no key input, so it gets no key events while shown.
            if (!builder.focusable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            // A value of 0 turns the window animations off.
            window.setWindowAnimations(builder.animationEnabled ? android.R.style.Animation_Dialog : 0);
        }

        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
    }

    /**
     * Tells listener once the popup has closed.
     */
    public void setOnDismissListener(final OnDismissListener listener) {
        // Dialog keeps a single dismiss listener, so this replaces any set before; listener must
        // be non-null because it is called on dismissal without a check.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(this, view);
        }
    }

    /**
     * Settings of a popup; build() makes it and show() shows it.
     *
     * @param <T> the popup class built
     */
    public static class PopupBuilder<T extends PopupDialog> {
        final Context context;
        public View contentView;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean focusable = true;
        public boolean fullScreen;
        public boolean animationEnabled = true;
        public OnPopupClickListener clickListener;
        public OnDismissListener dismissListener;
        public PopupGravity gravity = PopupGravity.CENTER;
        /**
         * Space around the content in pixels; a negative value means none.
         */
        public int leftMargin = -1;
        public int topMargin = -1;
        public int rightMargin = -1;
        public int bottomMargin = -1;
        /**
         * Window background; 0 means transparent.
         */
        public int backgroundResId;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public T build() {
            // The cast is unchecked: the object made is always a plain PopupDialog, whatever T
            // names.
            return (T) new PopupDialog(this);
        }
    }
}
