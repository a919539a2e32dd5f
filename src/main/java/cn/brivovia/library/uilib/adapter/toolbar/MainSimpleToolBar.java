/*
 * Inflates its own layout into itself. It exposes the background layer so that scrolling can fade
 * it, and it passes message-box taps to a replaceable action listener with the refer tag in a
 * Bundle.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.aligame.gamemanager.supreme.R;

/**
 * The user-centre toolbar: a background that fades in as the page scrolls, a feedback button and
 * the message-box button, whose tap goes to the action listener (the message centre by default)
 * with "refer" set to referTag.
 */
public class MainSimpleToolBar extends FrameLayout implements View.OnClickListener {

    /**
     * Told when the message-box button is tapped.
     */
    public interface ActionListener {
        void onAction(Bundle extra);
    }

    public final View backgroundLayer;
    public final View feedbackButton;
    /**
     * Sent as "refer" with the message-box action.
     */
    public String referTag = "";
    public ActionListener actionListener;

    public MainSimpleToolBar(Context context) {
        this(context, null);
    }

    public MainSimpleToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view as the root, the inflated views become its children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.main_simple_toolbar, this);
        backgroundLayer = findViewById(R.id.background_layer);
        feedbackButton = findViewById(R.id.btn_feedback);
        findViewById(R.id.btn_message_box).setOnClickListener(this);
        // A default listener is installed; callers replace the field, or set it to null, to change
        // or silence taps.
        actionListener = new MainSimpleToolBarListener(this);
        // Starting at alpha 0 keeps the background hidden until scrolling raises it.
        resetState();
    }

    /**
     * Shows the background at alpha (0 transparent, 1 opaque).
     */
    public void updateAlpha(float alpha) {
        // Out-of-range values are clamped: 1.4 gives 1 and -0.2 gives 0.
        backgroundLayer.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    /**
     * Back to the initial look: a transparent background over the page's header.
     */
    public void resetState() {
        updateAlpha(0f);
    }

    @Override
    public void onClick(View v) {
        if (actionListener != null) {
            Bundle extra = new Bundle();
            extra.putString("refer", referTag);
            actionListener.onAction(extra);
        }
    }
}
