/*
 * An ImageView that shows an SVG drawable, and wraps it in state drawables only when a pressed or
 * disabled variant is given.
 */
package cn.elravo.svg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgLoader2;

/**
 * An ImageView showing SVG drawables, with optional pressed and disabled variants.
 */
public class SVGImageView extends ImageView {

    public SVGImageView(Context context) {
        super(context);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows normal, or pressed while pressed or selected, or disabled while the view is disabled.
     * A null variant is not used.
     */
    public void setSvgDrawable(SvgDrawable normal, Drawable pressed, Drawable disabled) {
        if (pressed == null && disabled == null) {
            setImageDrawable(normal);
            return;
        }
        // With no pressed variant, normal stands in for it, so a call that gives only a disabled
        // variant still has an enabled state that shows normal.
        Drawable states = SvgLoader2.combine(normal, pressed != null ? pressed : normal);
        if (disabled != null) {
            android.graphics.drawable.StateListDrawable list = new android.graphics.drawable.StateListDrawable();
            // StateListDrawable uses the first entry whose states all match. The negated enabled
            // state matches a disabled view, and the empty set matches any state, so the empty set
            // must be added last.
            list.addState(new int[]{-android.R.attr.state_enabled}, disabled);
            list.addState(new int[0], states);
            states = list;
        }
        setImageDrawable(states);
    }
}
