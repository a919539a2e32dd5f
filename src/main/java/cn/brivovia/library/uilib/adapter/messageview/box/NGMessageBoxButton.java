/*
 * Sets up a clickable image view that shows the message-box icon centered at its natural size and
 * lets callers recolor it.
 */
package cn.brivovia.library.uilib.adapter.messageview.box;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

/**
 * The toolbar's message-box button.
 */
public class NGMessageBoxButton extends ImageView {

    public NGMessageBoxButton(Context context) {
        this(context, null);
    }

    public NGMessageBoxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.CENTER);
        setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_nav_message_box_icon));
    }

    /**
     * Draws the icon in color.
     */
    public void setTintColor(int color) {
        Drawable drawable = getDrawable();
        // Only an SvgDrawable is recolored; any other drawable set later is left as it is, and
        // invalidateSelf makes it redraw with the new tint.
        if (drawable instanceof SvgDrawable) {
            ((SvgDrawable) drawable).setTint(color);
            drawable.invalidateSelf();
        }
    }
}
