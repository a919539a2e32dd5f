/*
 * Paints a FlyAnimator's flying bitmap over this layout. startFly hands the start point, end point
 * and bitmap to the animator, and every draw pass lets the animator paint once the children are
 * drawn.
 */
package cn.brivovia.gamemanager.home.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.home.main.home.view.FlyAnimator;

/**
 * A RelativeLayout that can fly a game's icon over its children to the download button (see
 * {@link FlyAnimator}).
 */
public class FlyAnimationRelativeLayout extends RelativeLayout implements FlyAnimator.FlyHost {

    private final FlyAnimator animator = new FlyAnimator(this);

    public FlyAnimationRelativeLayout(Context context) {
        this(context, null);
    }

    public FlyAnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setOnAnimationEndListener(FlyAnimator.OnAnimationEndListener listener) {
        animator.setOnAnimationEndListener(listener);
    }

    @Override
    public void startFly(Point start, Point end, Bitmap bitmap) {
        animator.start(start, end, bitmap);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Called after super, so the animator paints over the children rather than under them.
        animator.draw(canvas);
    }
}
