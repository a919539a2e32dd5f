/*
 * Inflates a dialog layout once and keeps its title, message, container, check box and two
 * buttons; each setter changes those views at once and does nothing for a view the layout lacks,
 * and build hands back the same root view.
 */
package cn.brivovia.library.uilib.adapter.dialog.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

/**
 * The content of a message popup: a title, a message (or a custom view), an optional check box
 * and a left and a right button (R.id.btn_left, R.id.btn_right).
 */
public final class DialogContentView {

    /**
     * Not instantiable; all use goes through DialogBuilder.
     */
    private DialogContentView() {
    }

    /**
     * Builds the content view. The buttons start hidden; setting a button's text shows it.
     */
    public static class DialogBuilder {
        /**
         * The built view, to look up its children before build().
         */
        public final View rootView;
        /**
         * Each of these is null when the layout has no view with its id.
         */
        private final TextView titleView;
        private final TextView messageView;
        private final ViewGroup contentContainer;
        private final CheckBox checkBox;
        private final TextView leftButton;
        private final TextView rightButton;

        public DialogBuilder(Context context) {
            this(context, R.layout.ui_dialog_content);
        }

        /**
         * Uses the given layout; the views it lacks are left out.
         */
        public DialogBuilder(Context context, int layoutId) {
            // Inflated with no parent, so the layout root's own layout_ attributes are not applied
            // until it is added somewhere.
            rootView = LayoutInflater.from(context).inflate(layoutId, null);
            // A view found under one of these ids must be of the cast type, or construction throws
            // ClassCastException.
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
            messageView = (TextView) rootView.findViewById(R.id.tv_content);
            contentContainer = (ViewGroup) rootView.findViewById(R.id.dialog_content_container);
            checkBox = (CheckBox) rootView.findViewById(R.id.cb_wifi_tips);
            leftButton = (TextView) rootView.findViewById(R.id.btn_left);
            rightButton = (TextView) rootView.findViewById(R.id.btn_right);
        }

        public DialogBuilder setTitle(String title) {
            if (titleView != null) {
                titleView.setText(title);
                // Null or empty hides the title; any other text shows it.
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            }
            return this;
        }

        public DialogBuilder setMessage(String message) {
            if (messageView != null) {
                // Visibility is left as the layout has it.
                messageView.setText(message);
            }
            return this;
        }

        /**
         * Shows view in place of the message.
         */
        public DialogBuilder setContentView(View view) {
            if (contentContainer != null) {
                // Clears the previous view so repeated calls keep only the newest; the view must
                // not already have a parent.
                contentContainer.removeAllViews();
                contentContainer.addView(view);
            }
            return this;
        }

        public DialogBuilder setLeftButtonVisible(boolean visible) {
            setVisible(leftButton, visible);
            return this;
        }

        public DialogBuilder setLeftButtonText(String text) {
            // Setting text also shows the button, so a text set after setLeftButtonVisible(false)
            // makes it visible again.
            setText(leftButton, text);
            return this;
        }

        public DialogBuilder setRightButtonVisible(boolean visible) {
            setVisible(rightButton, visible);
            return this;
        }

        public DialogBuilder setRightButtonText(String text) {
            setText(rightButton, text);
            return this;
        }

        public DialogBuilder setHasCheckBox(boolean hasCheckBox) {
            setVisible(checkBox, hasCheckBox);
            return this;
        }

        public DialogBuilder setCheckBoxText(String text) {
            if (checkBox != null) {
                // Does not show the box; setHasCheckBox does that.
                checkBox.setText(text);
            }
            return this;
        }

        public DialogBuilder setCheckBoxChecked(boolean checked) {
            if (checkBox != null) {
                checkBox.setChecked(checked);
            }
            return this;
        }

        public View build() {
            // The same view every call; setters used after build still change what the dialog
            // shows.
            return rootView;
        }

        private static void setVisible(View view, boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Every button text setter ends here, which is why giving a text shows the button.
         */
        private static void setText(TextView view, String text) {
            if (view != null) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
