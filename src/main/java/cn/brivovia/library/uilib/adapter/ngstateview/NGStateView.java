/*
 * Switches a page between its content and state panels that are created lazily. Every child that
 * is not a StatePanel counts as content. The first time any setter or state change needs a panel,
 * getPanel creates it, adds it as a full-size child and keeps it in the panels map. setViewState
 * then shows either the content or exactly one panel, and reports real changes to the state
 * listener. Button visibility depends on the view type and on the retry and button listeners, so
 * each of those setters refreshes every existing panel, and new panels check the same fields when
 * built.
 */
package cn.brivovia.library.uilib.adapter.ngstateview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * A frame around a page's content. It shows either its own children (the content) or one of the
 * state panels: loading, error (tap to retry), empty or a general prompt with an optional button.
 */
public class NGStateView extends FrameLayout {

    /**
     * What the view shows.
     */
    public enum ContentState {
        LOADING, CONTENT, ERROR, EMPTY, GENERAL
    }

    /**
     * TYPE_WITH_BUTTON_SUB adds a button under the empty and general panels; it reports to the
     * listener set by setOnButtonClickListener.
     */
    public enum ViewType {
        DEFAULT, TYPE_WITH_BUTTON_SUB
    }

    /**
     * Told each time the shown state changes.
     */
    public interface OnStateChangeListener {
        void onStateChanged(ContentState state);
    }

    /**
     * The image of the empty panel, created with the panel.
     */
    public ImageView emptyImageView;

    /**
     * At most one panel per state; CONTENT never gets one.
     */
    private final Map<ContentState, StatePanel> panels = new EnumMap<>(ContentState.class);
    /**
     * Starts as CONTENT, so panels created before any state change start hidden.
     */
    private ContentState state = ContentState.CONTENT;
    private ViewType viewType = ViewType.DEFAULT;
    private OnClickListener retryListener;
    private OnClickListener buttonListener;
    private OnStateChangeListener stateChangeListener;

    public NGStateView(Context context) {
        super(context);
    }

    public NGStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the given state. A non-null message replaces that state's message text.
     */
    public void setViewState(ContentState newState, String message) {
        if (newState == null) {
            return;
        }
        // The message goes in before the switch; a null message keeps the panel's current text.
        if (message != null && newState != ContentState.CONTENT) {
            getPanel(newState).setMessage(message);
        }
        ContentState oldState = state;
        // state is set before the loop and getPanel below, so a panel first created for newState
        // is added visible.
        state = newState;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child that is not a panel is content and shown only for CONTENT; each panel only
            // for its own state.
            StatePanel panel = child instanceof StatePanel ? (StatePanel) child : null;
            if (panel == null) {
                child.setVisibility(newState == ContentState.CONTENT ? VISIBLE : GONE);
            } else {
                child.setVisibility(panel.state == newState ? VISIBLE : GONE);
            }
        }
        if (newState != ContentState.CONTENT) {
            StatePanel panel = getPanel(newState);
            panel.setVisibility(VISIBLE);
            // Reorders the children so the shown panel is drawn above every other child.
            panel.bringToFront();
        }
        // Showing the same state again, e.g. ERROR with a new message, updates the panel without
        // notifying.
        if (oldState != newState && stateChangeListener != null) {
            stateChangeListener.onStateChanged(newState);
        }
    }

    public ContentState getState() {
        return state;
    }

    /**
     * Shows the error panel; offline picks the no-network message.
     */
    public void showError(boolean offline) {
        StatePanel panel = getPanel(ContentState.ERROR);
        // The message is set here and setViewState gets null, so it is not overwritten.
        panel.setMessage(getContext().getString(offline ? R.string.ui_state_offline_text
                : R.string.load_more_fail_and_retry));
        setViewState(ContentState.ERROR, null);
    }

    /**
     * Shows the state with its title, message and icon (a drawable resource, 0 for none).
     */
    public void showDetailed(ContentState newState, String title, String text, int icon) {
        // For CONTENT the title and icon are ignored; an icon of 0 keeps the panel's current
        // image, and an empty title hides the title line.
        if (newState != ContentState.CONTENT) {
            StatePanel panel = getPanel(newState);
            panel.setTitle(title);
            if (icon != 0) {
                panel.setImage(getResources().getDrawable(icon));
            }
        }
        // The text goes through setViewState, so a null text keeps the previous message.
        setViewState(newState, text);
    }

    public void setStateTitle(ContentState target, String title) {
        if (target != ContentState.CONTENT) {
            getPanel(target).setTitle(title);
        }
    }

    public void setStateMessage(ContentState target, String message) {
        if (target != ContentState.CONTENT) {
            getPanel(target).setMessage(message);
        }
    }

    public void setErrorDrawable(Drawable drawable) {
        getPanel(ContentState.ERROR).setImage(drawable);
    }

    public void setGeneralDrawable(Drawable drawable) {
        getPanel(ContentState.GENERAL).setImage(drawable);
    }

    public void setEmptyText(String text) {
        getPanel(ContentState.EMPTY).setMessage(text);
    }

    /**
     * Text and drawable of the button under the general panel, shown while a listener is set.
     */
    public void setButtonText(String text) {
        // Both the general and the empty panel get the text, which creates them if needed; they
        // stay hidden until their state is shown.
        getPanel(ContentState.GENERAL).button.setText(text);
        getPanel(ContentState.EMPTY).button.setText(text);
    }

    /**
     * Tapping the error panel calls this listener.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
        // Panels created later check the listener in their own constructor, so this setter works
        // in either order with state changes.
        for (StatePanel panel : panels.values()) {
            panel.updateButton();
        }
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        buttonListener = listener;
        for (StatePanel panel : panels.values()) {
            panel.updateButton();
        }
    }

    public void setViewType(ViewType type) {
        // Null falls back to DEFAULT.
        viewType = type == null ? ViewType.DEFAULT : type;
        for (StatePanel panel : panels.values()) {
            panel.updateButton();
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    private StatePanel getPanel(ContentState target) {
        StatePanel panel = panels.get(target);
        if (panel == null) {
            panel = new StatePanel(getContext(), target);
            panels.put(target, panel);
            // A new panel takes its visibility from the current state, since it may be made while
            // another state is shown.
            panel.setVisibility(state == target ? VISIBLE : GONE);
            // Full size in the frame, so the panel covers the content area.
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (target == ContentState.EMPTY) {
                // Kept in the public field so callers can change the empty image directly.
                emptyImageView = panel.imageView;
            }
        }
        return panel;
    }

    /**
     * One state's panel: image (or a spinner for loading), title, message and button.
     */
    private final class StatePanel extends LinearLayout implements OnClickListener {
        /**
         * The state this panel belongs to; it decides the initial message, image, click handling
         * and button rule.
         */
        final ContentState state;
        final ImageView imageView;
        final TextView titleView;
        final TextView messageView;
        final Button button;

        StatePanel(Context context, ContentState state) {
            super(context);
            this.state = state;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setBackgroundColor(getResources().getColor(R.color.def_page_bg));
            // Clickable so taps on a panel are consumed by it and do not reach the content
            // beneath.
            setClickable(true);
            if (state == ContentState.LOADING) {
                // Only the loading panel gets a spinner, placed above the image.
                addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
            }
            // Without a drawable the image view takes no room.
            imageView = new ImageView(context);
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            titleView = new TextView(context);
            titleView.setTextColor(getResources().getColor(R.color.color_333333));
            titleView.setVisibility(GONE);
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            messageView = new TextView(context);
            messageView.setTextColor(getResources().getColor(R.color.color_8c8c8c));
            messageView.setGravity(Gravity.CENTER);
            addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            button = new Button(context);
            // Default text for every panel until setButtonText; taps on the button go through
            // onClick below.
            button.setText(R.string.ui_state_retry);
            button.setOnClickListener(this);
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            switch (state) {
                case LOADING:
                    messageView.setText(R.string.drop_down_list_footer_loading_text);
                    break;
                case ERROR:
                    messageView.setText(R.string.load_more_fail_and_retry);
                    imageView.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_blankpage_networkerror_img));
                    // The whole error panel is tappable, so a tap anywhere on it, not only on the
                    // button, retries.
                    setOnClickListener(this);
                    break;
                case EMPTY:
                    messageView.setText(R.string.ui_state_empty_text);
                    imageView.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_blankpage_contentempty_img));
                    break;
                case GENERAL:
                    imageView.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_blankpage_general_img));
                    break;
                default:
                    break;
            }
            // Applies the listeners and view type already set to a panel created after them.
            updateButton();
        }

        void updateButton() {
            boolean shown;
            if (state == ContentState.ERROR) {
                // Cases: ERROR shows the button whenever a retry listener is set; GENERAL whenever
                // a button listener is set; EMPTY only with a button listener and
                // TYPE_WITH_BUTTON_SUB; LOADING never.
                shown = retryListener != null;
            } else if (state == ContentState.EMPTY || state == ContentState.GENERAL) {
                shown = buttonListener != null
                        && (viewType == ViewType.TYPE_WITH_BUTTON_SUB || state == ContentState.GENERAL);
            } else {
                shown = false;
            }
            button.setVisibility(shown ? VISIBLE : GONE);
        }

        void setTitle(String title) {
            titleView.setText(title);
            // An empty or null title hides the line so it takes no room.
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }

        void setMessage(String message) {
            messageView.setText(message);
        }

        void setImage(Drawable drawable) {
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void onClick(View v) {
            // On the error panel both the panel and its button retry, and the listener receives
            // the NGStateView rather than the tapped view; other panels react to their button only
            // and pass the button itself.
            if (state == ContentState.ERROR) {
                if (retryListener != null) {
                    retryListener.onClick(NGStateView.this);
                }
            } else if (v == button && buttonListener != null) {
                buttonListener.onClick(v);
            }
        }
    }
}
