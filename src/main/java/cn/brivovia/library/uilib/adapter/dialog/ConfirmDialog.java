/*
 * Fills a DialogContentView.DialogBuilder through the Builder's setters, then build wraps the
 * content in a PopupDialog and registers the Builder as its click listener. The left and right
 * buttons dismiss the dialog and then call onCancel or onConfirm; the close view only dismisses.
 * Flags such as cancelable are stored and passed on at build time, while content setters change
 * the views at once.
 */
package cn.brivovia.library.uilib.adapter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

/**
 * A confirmation dialog: a title, a message (or a custom view) and cancel and confirm buttons,
 * made with a Builder. The buttons close the dialog and tell the listener.
 */
public class ConfirmDialog {

    /**
     * Told which button closed the dialog.
     */
    public interface OnConfirmListener {
        void onConfirm();

        /**
         * Empty by default; only the left button calls it, not the close view.
         */
        default void onCancel() {
        }
    }

    private final PopupDialog dialog;

    private ConfirmDialog(PopupDialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Also the dialog's click listener, so it stays referenced by every dialog it built.
     */
    public static class Builder implements OnPopupClickListener {
        private final Context context;
        private final DialogContentView.DialogBuilder content;
        private final View closeView;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
            content = new DialogContentView.DialogBuilder(context);
            // Setting the texts also makes both buttons visible.
            content.setLeftButtonText(context.getString(R.string.ui_dialog_cancel));
            content.setRightButtonText(context.getString(R.string.ui_dialog_confirm));
            // The content layout must contain R.id.dialog_close: setShowClose and build use it
            // without a null check.
            closeView = content.rootView.findViewById(R.id.dialog_close);
        }

        public Builder setTitle(String title) {
            content.setTitle(title);
            return this;
        }

        public Builder setShowTitle(boolean show) {
            // Changes tv_title directly; a later setTitle shows it again for a non-empty title or
            // hides it for an empty one.
            View title = content.rootView.findViewById(R.id.tv_title);
            title.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            // toString drops any styling spans of a Spanned message.
            content.setMessage(message == null ? null : message.toString());
            return this;
        }

        public Builder setContentView(View view) {
            content.setContentView(view);
            return this;
        }

        public Builder setShowClose(boolean show) {
            closeView.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setShowCancel(boolean show) {
            content.setLeftButtonVisible(show);
            return this;
        }

        /**
         * Shows or hides both buttons.
         */
        public Builder setShowButtons(boolean show) {
            content.setLeftButtonVisible(show);
            content.setRightButtonVisible(show);
            return this;
        }

        public Builder setConfirmText(String text) {
            // Shows the right button again even after setShowButtons(false), so the order of calls
            // matters.
            content.setRightButtonText(text);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Stored and applied only when build runs.
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnButtonClickListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialog build() {
            PopupDialog.PopupBuilder<PopupDialog> popup = new PopupDialog.PopupBuilder<>(context);
            popup.contentView = content.build();
            popup.cancelable = cancelable;
            popup.canceledOnTouchOutside = canceledOnTouchOutside;
            popup.clickListener = this;
            // Each build call makes a new dialog around the same content view and moves the close
            // listener to it.
            final PopupDialog dialog = popup.build();
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return new ConfirmDialog(dialog);
        }

        @Override
        public void onClick(PopupDialog dialog, View view) {
            // Only the two buttons react; each dismisses the dialog before telling the listener,
            // and a null listener is skipped.
            if (view.getId() == R.id.btn_left) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            } else if (view.getId() == R.id.btn_right) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }
    }
}
