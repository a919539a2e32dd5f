/*
 * Routes a finger lift on a TextView to the ClickableSpan under it, and falls back to the supplied
 * click listener when no span is hit. It is installed as the view's OnTouchListener and acts only
 * when the text is a SpannableString. In that case it consumes every touch event but responds only
 * to ACTION_UP.
 */
package cn.brivovia.modules.comment.view;

import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 将 TextView 上的点击分发给所点中的 ClickableSpan, 未点中时交给给定的 listener
 */
public final class ClickableSpanTouchListener implements View.OnTouchListener {

    private View.OnClickListener listener;

    public ClickableSpanTouchListener(View.OnClickListener l) {
        this.listener = l;
    }

    @Override
    public final boolean onTouch(View widget, MotionEvent event) {
        boolean ret = false;
        int action = event.getAction();

        TextView tv = (TextView) widget;
        CharSequence msg = tv.getText();
        // Any other text type, including a plain String or a SpannedString, returns false so the
        // TextView handles the touch itself.
        if (msg instanceof SpannableString) {
            ret = true;
            // 针对夹带有ClickableSpan的内容处理
            if (action == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates: a touch at x=120 with 20 px
                // total left padding and scrollX 0 gives x=100 within the text layout.
                x -= tv.getTotalPaddingLeft();
                y -= tv.getTotalPaddingTop();

                x += tv.getScrollX();
                y += tv.getScrollY();

                Layout layout = tv.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] spans = ((SpannableString) msg).getSpans(off, off, ClickableSpan.class);

                // Several spans may cover the same offset; only the first one returned is clicked.
                if (spans.length != 0) {
                    spans[0].onClick(tv);
                } else if (null != this.listener) {//没有带有ClickableSpan时，执行添加的listener回调
                    listener.onClick(widget);
                }
            }
        }
        return ret;
    }
}
