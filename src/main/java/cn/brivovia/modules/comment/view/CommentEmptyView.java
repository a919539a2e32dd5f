/*
 * Inflates the comment detail empty layout into a vertical, centered LinearLayout that fills the
 * parent's width at a fixed 150 dp height on a white background.
 */
package cn.brivovia.modules.comment.view;

import cn.brivovia.library.util.CommonUtil;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.aligame.gamemanager.supreme.R;

public final class CommentEmptyView extends LinearLayout {

    public CommentEmptyView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_detail_empty_view, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Layout params are set in the constructor, so a parent that adds this view without its
        // own params keeps the 150 dp height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(getContext(), 150)));
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }
}
