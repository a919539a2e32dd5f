/*
 * Wraps a single HorizontalGameItemView so that its taps reach clickListener with this outer view
 * as the source. Side padding is set each time the view attaches, from wideMode: 0 when true,
 * otherwise 10 dp on both sides, while top and bottom padding are kept.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.library.util.CommonUtil;

/**
 * A row of a game list: one HorizontalGameItemView. A tap on it is handed to clickListener with
 * this row; in wideMode the row has no side margins.
 */
public class HorizontalGameListView extends LinearLayout {

    public final HorizontalGameItemView gameItemView;
    public View.OnClickListener clickListener;
    public boolean wideMode;

    public HorizontalGameListView(Context context) {
        this(context, null);
    }

    public HorizontalGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gameItemView = new HorizontalGameItemView(context);
        addView(gameItemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gameItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(HorizontalGameListView.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // wideMode is read only here, so it must be set before the row attaches; a later change
        // takes effect at the next attach.
        int margin = wideMode ? 0 : CommonUtil.dpToPx(getContext(), 10);
        setPadding(margin, getPaddingTop(), margin, getPaddingBottom());
    }
}
