package cn.brivovia.library.uilib.adapter.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;

/**
 * Draws the unread message count as a badge over the top right corner of a view (for example the
 * message-box button). The count comes from the notification TitleBadge follows, while the view
 * is attached to a window.
 */
public class MessageBadgeController implements NotificationListener, View.OnAttachStateChangeListener {

    private final View anchor;
    private final BadgeNumberDrawable badge;

    public MessageBadgeController(Context context, View anchor, BadgeNumberDrawable badge) {
        this.anchor = anchor;
        this.badge = badge;
        anchor.getOverlay().add(badge);
        anchor.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        FrameworkContext.getInstance().getEnvironment().registerNotification(TitleBadge.EVENT_COUNT_CHANGED, this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        FrameworkContext.getInstance().getEnvironment().unregisterNotification(TitleBadge.EVENT_COUNT_CHANGED, this);
    }

    @Override
    public void onNotify(Event event) {
        if (TitleBadge.EVENT_COUNT_CHANGED.equals(event.name) && event.bundle != null) {
            badge.count = event.bundle.getInt(TitleBadge.KEY_COUNT);
            int size = Math.min(anchor.getWidth(), anchor.getHeight()) / 2;
            badge.setBounds(anchor.getWidth() - size, 0, anchor.getWidth(), size);
            anchor.invalidate();
        }
    }

    /**
     * A background drawable with a number drawn over it; nothing is drawn while the number is 0.
     */
    public static class BadgeNumberDrawable extends Drawable {
        private final Drawable background;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int count;

        public BadgeNumberDrawable(Drawable background) {
            this.background = background;
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            if (count <= 0) {
                return;
            }
            Rect bounds = getBounds();
            if (background != null) {
                background.setBounds(bounds);
                background.draw(canvas);
            }
            textPaint.setTextSize(bounds.height() * 0.6f);
            float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(count > 99 ? "99+" : String.valueOf(count), bounds.exactCenterX(), y, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
