/*
 * A centered TextView whose text the pull-down header sets through setTipsText.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The line of text under the pull-down header's icon ("refreshing", "pull down for the big
 * pictures").
 */
public class RefreshTipsView extends TextView {

    public RefreshTipsView(Context context) {
        this(context, null);
    }

    public RefreshTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Only sets the text; gravity and other styling stay as set in the constructor.
     */
    public void setTipsText(CharSequence text) {
        setText(text);
    }
}
