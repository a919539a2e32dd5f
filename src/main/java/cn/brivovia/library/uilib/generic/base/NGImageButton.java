/*
 * An ImageButton whose background is replaced by a fully transparent colour in the constructor, so
 * only its image is drawn.
 */
package cn.brivovia.library.uilib.generic.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The toolbars' icon button: an image button without the platform's button frame.
 */
public class NGImageButton extends ImageButton {

    public NGImageButton(Context context) {
        this(context, null);
    }

    public NGImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass has applied XML attributes, so a background set in XML is
        // overwritten too.
        setBackgroundColor(0);
    }
}
