package cn.brivovia.library.uilib.adapter.title;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;

/**
 * Shows the unread message count (notification "forum_message_count_changed", bundle
 * "forum_msg_count") in a text badge, while the badge is attached to a window; hidden while the
 * count is 0.
 */
public class TitleBadge implements NotificationListener, View.OnAttachStateChangeListener {

    static final String EVENT_COUNT_CHANGED = "forum_message_count_changed";
    static final String KEY_COUNT = "forum_msg_count";

    private final TextView badgeView;

    public TitleBadge(Context context, TextView badgeView) {
        this.badgeView = badgeView;
        show(0);
        if (badgeView != null) {
            badgeView.addOnAttachStateChangeListener(this);
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        FrameworkContext.getInstance().getEnvironment().registerNotification(EVENT_COUNT_CHANGED, this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        FrameworkContext.getInstance().getEnvironment().unregisterNotification(EVENT_COUNT_CHANGED, this);
    }

    /**
     * Hides the badge until the count changes again.
     */
    public void clear() {
        show(0);
    }

    @Override
    public void onNotify(Event event) {
        if (EVENT_COUNT_CHANGED.equals(event.name) && event.bundle != null) {
            show(event.bundle.getInt(KEY_COUNT));
        }
    }

    private void show(int count) {
        if (badgeView == null) {
            return;
        }
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
