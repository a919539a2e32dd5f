/*
 * Inflates a footer layout into itself and shows one tip text. setTipText shows and runs the
 * loading animation only for the loading text resource, and hides and stops it for any other. The
 * view starts with the default tip text.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

/**
 * A list footer row with one line of tip text ("loading...", "tap to retry"...). With the loading
 * text it also runs the loading animation.
 */
public class FooterItemView extends FrameLayout {

    private final ImageView animationView;
    private final TextView tipView;

    public FooterItemView(Context context) {
        this(context, null);
    }

    public FooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Attached to this FrameLayout, so the two views below are found among its children; they
        // can only be looked up after inflating.
        LayoutInflater.from(context).inflate(R.layout.drop_down_list_footer, this, true);
        animationView = (ImageView) findViewById(R.id.bottom_loading_animation_view);
        tipView = (TextView) findViewById(R.id.drop_down_list_footer_button);
        setTipText(R.string.drop_down_list_footer_default_text);
    }

    public void setTipText(int resId) {
        tipView.setText(resId);
        // Decided by resource id only, so another id with the same words does not animate.
        boolean loading = resId == R.string.drop_down_list_footer_loading_text;
        animationView.setVisibility(loading ? VISIBLE : GONE);
        Drawable drawable = animationView.getDrawable();
        // Start and stop apply only to an AnimationDrawable; any other drawable is just shown or
        // hidden.
        if (drawable instanceof AnimationDrawable) {
            if (loading) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
}
