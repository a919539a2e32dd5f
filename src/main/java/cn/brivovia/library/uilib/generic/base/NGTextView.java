/*
 * A plain TextView subclass that adds no behaviour; both constructors pass straight to the
 * superclass.
 */
package cn.brivovia.library.uilib.generic.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view the uilib layouts use.
 */
public class NGTextView extends TextView {

    public NGTextView(Context context) {
        super(context);
    }

    public NGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
