/*
 * A FrameLayout subclass that adds no behaviour of its own; the two constructors serve code and
 * XML inflation.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame laid over a page to hold its floating layers.
 */
public class MaskFrameLayout extends FrameLayout {

    public MaskFrameLayout(Context context) {
        super(context);
    }

    public MaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
