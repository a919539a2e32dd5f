/*
 * Image view that draws a rounded "live" badge over its image when the public flag is set. The
 * badge size comes from the measured label plus padding on each side, anchored to the top-right
 * corner. Changing the flag does not itself redraw the view.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * An icon that can carry a corner title: while {@link #showLiveTitle} is set, a "live" badge is
 * drawn in its top right corner.
 */
public class CornerTitleImageView extends NGImageView {

    public boolean showLiveTitle;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badge = new RectF();

    public CornerTitleImageView(Context context) {
        this(context, null);
    }

    public CornerTitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(getResources().getColor(R.color.corner_title_live_bg));
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(CommonUtil.dpToPx(context, 9));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the badge sits on top of it.
        super.onDraw(canvas);
        if (!showLiveTitle) {
            return;
        }
        String title = getResources().getString(R.string.corner_title_live);
        // The padding serves as the inset on each side and as the corner radius of the badge.
        float padding = CommonUtil.dpToPx(getContext(), 3);
        float width = textPaint.measureText(title) + padding * 2;
        float height = textPaint.getTextSize() + padding * 2;
        // Right-aligned at the top: with a 100 px wide view, a 20 px label and 6 px padding, the
        // badge spans x 68 to 100 and y 0 to 12 plus the text size.
        badge.set(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(badge, padding, padding, badgePaint);
        // Text is centred horizontally on the badge; the baseline sits one padding above the
        // bottom, raised by half the descent so the glyphs look vertically centred.
        canvas.drawText(title, badge.centerX(), badge.bottom - padding - textPaint.descent() / 2, textPaint);
    }
}
