/*
 * Inflates the notice layout into itself and sends the clicks of both buttons through one onClick.
 * The close button hides the whole view; any other click goes to installListener when one is set.
 */
package cn.brivovia.library.notify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

/**
 * A notice bar floating over a page: a message, an install button (R.id.btn_install, reported to
 * installListener) and a close button that hides the bar.
 */
public class FloatInnerNotifyView extends FrameLayout implements View.OnClickListener {

    public final TextView messageView;
    public View.OnClickListener installListener;

    public FloatInnerNotifyView(Context context) {
        this(context, null);
    }

    public FloatInnerNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout as its child, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.ui_float_inner_notify, this);
        messageView = (TextView) findViewById(R.id.tv_notify_message);
        findViewById(R.id.btn_install).setOnClickListener(this);
        findViewById(R.id.btn_notify_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_notify_close) {
            // GONE also frees the bar's layout space; nothing in this class shows it again.
            setVisibility(GONE);
        } else if (installListener != null) {
            installListener.onClick(v);
        }
    }
}
