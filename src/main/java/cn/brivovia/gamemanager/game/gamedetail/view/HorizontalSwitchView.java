/*
 * Lays out three screen-wide pages side by side (vendor, middle, player) inside its first child
 * and lets the user drag horizontally to peek at the vendor or player page. The position is kept
 * in the vendor page's left margin: -pageWidth shows the middle page, 0 the vendor page, and
 * -2×pageWidth the player page. Each move updates the margin and reports drag or release state to
 * a PositionListener, which updates each side's tip text and arrow. On lift, passing 18% of a page
 * width beyond the middle reports a switch to switchListener, and the margin then animates back to
 * -pageWidth over 400 ms.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 *
 * 游戏详情中的厂商截图左右滑动，带动画
 *
 */
public class HorizontalSwitchView extends LinearLayout{

    public interface SwitchListener{
        void onSwitched(int side);
    }

    public interface PositionListener{
        void onPositionChanged(int side, int state);
    }

    public SwitchListener switchListener;

    LinearLayout contentLayout;

    View vendorPage, middlePage, playerPage;
    TextView vendorTips, playerTips;
    ImageView vendorArrow, playerArrow;

    private int screenWidth, pageWidth;

    /**
     * The fraction of pageWidth a drag must pass beyond the middle position to count as a switch.
     */
    float threshold = 0.18f;
    /**
     * Set when the return animation starts; while it is true, onTouchEvent does not move the
     * pages.
     */
    boolean animating = false;

    public static int SIDE_VENDOR = 0;
    public static int SIDE_PLAYER = 1;

    public static int STATE_DRAG = 0;
    public static int STATE_RELEASE = 1;

    /**
     * Both are false by default, so no swipe is intercepted or moved until the caller enables a
     * side.
     */
    public boolean canSwipeVendor = false;
    public boolean canSwipePlayer = false;

    private boolean layoutDone = false;
    /**
     * downX is the reference point for the next drag step. lastX and moveDeltaX track per-event
     * movement for interception.
     */
    private float downX, lastX, deltaX = 0f, moveDeltaX = 0f;

    private PositionListener positionListener = new TipsArrowUpdater();

    public HorizontalSwitchView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HorizontalSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context){
        screenWidth = CommonUtil.getScreenWidth(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until onLayout first runs with a change, the first child must be a LinearLayout holding
        // exactly the three pages in this order; each page is set to the screen width.
        if(!layoutDone) {
            contentLayout = (LinearLayout) getChildAt(0);
            vendorPage = contentLayout.getChildAt(0);
            middlePage = contentLayout.getChildAt(1);
            playerPage = contentLayout.getChildAt(2);
            pageWidth = screenWidth;
            vendorPage.getLayoutParams().width = pageWidth;
            middlePage.getLayoutParams().width = screenWidth;
            playerPage.getLayoutParams().width = pageWidth;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if(changed) {
            LinearLayout.LayoutParams vendorLP = (LinearLayout.LayoutParams) vendorPage.getLayoutParams();
            // Shifting the vendor page left by one page width makes the middle page the visible
            // one. This runs on every changed layout, so a size change resets the position to the
            // middle.
            vendorLP.leftMargin = -pageWidth;
            vendorPage.setLayoutParams(vendorLP);
            layoutDone = true;
            // Both pages use the same ids for their tip and arrow, so each lookup is made within
            // its own page.
            vendorTips  = (TextView) vendorPage.findViewById(R.id.tips_tv);
            vendorArrow = (ImageView) vendorPage.findViewById(R.id.arrow_iv);
            playerTips = (TextView) playerPage.findViewById(R.id.tips_tv);
            playerArrow = (ImageView) playerPage.findViewById(R.id.arrow_iv);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Reset on each event, so only an ACTION_MOVE can lead to interception.
        moveDeltaX = 0f;

        switch(action){
            case MotionEvent.ACTION_DOWN :
                downX = event.getRawX();
                lastX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE :
                moveDeltaX = event.getRawX() - lastX;
                lastX = event.getRawX();
                break;

            default :
                break;
        }

        // && binds tighter than ||. A rightward step of more than 5 px is intercepted when the
        // vendor side is enabled, and a leftward step of more than 5 px when the player side is
        // enabled; smaller moves stay with the child.
        if(canSwipeVendor && moveDeltaX > 5f || canSwipePlayer && moveDeltaX < -5f) {
            return true;
        } else {
            return super.onInterceptTouchEvent(event);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(animating) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        LinearLayout.LayoutParams vendorLP = (LinearLayout.LayoutParams) vendorPage.getLayoutParams();

        switch(action) {

            case MotionEvent.ACTION_DOWN :
                downX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE :
                // Damped to 65% of the finger movement. Because downX is reset after each move,
                // deltaX is the step since the last event: a 40 px finger move shifts the margin
                // by 26 px. After interception, the first step is measured from the original down
                // point.
                deltaX = event.getRawX() - downX;
                deltaX *= 0.65f;

                // Taken when moving left with the player side enabled, or when the player page is
                // already partly shown, so dragging back to the right also goes through this
                // branch.
                if((canSwipePlayer && deltaX<0) || (canSwipePlayer && vendorLP.leftMargin<-pageWidth)){
                    // 滑动到player
                    vendorLP.leftMargin += deltaX;
                    // Clamps the margin to the range from -2×pageWidth to -pageWidth.
                    if(vendorLP.leftMargin <= -2*pageWidth){
                        vendorLP.leftMargin = -2*pageWidth;
                    }
                    if(vendorLP.leftMargin >= -pageWidth){
                        vendorLP.leftMargin = -pageWidth;
                    }

                    // With pageWidth 1080, margins above -1274.4 report drag and those at or below
                    // it report release.
                    if(vendorLP.leftMargin > -(1+threshold)*pageWidth){
                        if(positionListener != null){
                            positionListener.onPositionChanged(SIDE_PLAYER, STATE_DRAG);
                        }

                    } else {
                        if(positionListener != null){
                            positionListener.onPositionChanged(SIDE_PLAYER, STATE_RELEASE);
                        }
                    }
                    vendorPage.setLayoutParams(vendorLP);

                }  else if(canSwipeVendor && deltaX > 0 || canSwipeVendor && vendorLP.leftMargin > -pageWidth) {
                    // Taken when moving right with the vendor side enabled, or when the vendor
                    // page is already partly shown. The margin is clamped to the range from
                    // -pageWidth to 0.
                    vendorLP.leftMargin += deltaX;
                    if(vendorLP.leftMargin >= 0){
                        vendorLP.leftMargin = 0;
                    }
                    if(vendorLP.leftMargin <= -pageWidth){
                        vendorLP.leftMargin = -pageWidth;
                    }
                    // With pageWidth 1080, margins above -885.6 report release and those at or
                    // below it report drag.
                    if(vendorLP.leftMargin > -(1-threshold)*pageWidth){
                        if(positionListener != null){
                            positionListener.onPositionChanged(SIDE_VENDOR, STATE_RELEASE);
                        }
                    } else {
                        if(positionListener != null){
                            positionListener.onPositionChanged(SIDE_VENDOR, STATE_DRAG);
                        }
                    }
                    vendorPage.setLayoutParams(vendorLP);
                }

                downX = event.getRawX();
            break;

            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL :
                // Uses the same limits as the move handling: at or below -1.18×pageWidth reports
                // the player side, above -0.82×pageWidth reports the vendor side, and anything
                // between reports no switch.
                if(vendorLP.leftMargin <= -(threshold+1)*pageWidth){
                    // to player
                    if(switchListener != null){
                        switchListener.onSwitched(SIDE_PLAYER);
                    }

                } else if(vendorLP.leftMargin > -(1-threshold)*pageWidth) {
                    // to vendor
                    if(switchListener != null){
                        switchListener.onSwitched(SIDE_VENDOR);
                    }
                }

                // The return animation runs in every case, from the current margin back to
                // -pageWidth, so the middle page is shown again after each lift.
                animating = true;
                com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{((LinearLayout.LayoutParams) vendorPage.getLayoutParams()).leftMargin, -pageWidth});
                animator.addUpdateListener(new SwitchMarginListener(this));
                animator.setDuration(400L);
                animator.setTarget(vendorPage);
                animator.addListener(new SwitchAnimatorEndListener(this));
                animator.start();
                break;

            default :
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // TipsArrowUpdater rotates the arrows; zeroing the rotation here lets a re-attached view
        // draw them unrotated.
        if(vendorArrow != null){
            com.nineoldandroids.view.ViewHelper.setRotation(vendorArrow, 0f);
        }
        if(playerArrow != null){
            com.nineoldandroids.view.ViewHelper.setRotation(playerArrow, 0f);
        }
        super.onDetachedFromWindow();
    }

    public final class TipsArrowUpdater implements PositionListener{

        /**
         * true means the arrow is at 0°. The flags make each 300 ms rotation start only when the
         * state changes, not on every move.
         */
        boolean playerArrowOpen = true, vendorArrowOpen = true;

        @Override
        public final void onPositionChanged(int side, int state) {
            // Returns early until onLayout has found all four views.
            if(vendorArrow == null ||vendorTips == null || playerArrow==null || playerTips==null) {
                return;
            }

            if(side  == SIDE_PLAYER) {
                // Release state shows the release prompt and turns the arrow to 180°; drag state
                // shows the drag prompt and turns it back to 0°.
                if(state == STATE_RELEASE) {
                    playerTips.setText(R.string.text_release_to_see_player_pic);

                    if(playerArrowOpen) {
                        playerArrowOpen = false;
                        com.nineoldandroids.animation.ObjectAnimator rotation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(playerArrow, "rotation", new float[]{180F});
                        rotation.setDuration(300L);
                        rotation.start();
                    }

                } else {
                    playerTips.setText(R.string.text_drag_to_see_platyer_pic);

                    if(!playerArrowOpen) {
                        playerArrowOpen = true;
                        com.nineoldandroids.animation.ObjectAnimator rotation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(playerArrow, "rotation", new float[]{0F});
                        rotation.setDuration(300L);
                        rotation.start();
                    }

                }
            } else {
                if(state == STATE_RELEASE) {
                    vendorTips.setText(R.string.text_release_to_see_vendor_pic);

                    if(vendorArrowOpen) {
                        vendorArrowOpen = false;
                        com.nineoldandroids.animation.ObjectAnimator rotation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(vendorArrow, "rotation", new float[]{180F});
                        rotation.setDuration(300L);
                        rotation.start();
                    }

                } else {
                    vendorTips.setText(R.string.text_drag_to_see_vendor_pic);

                    if(!vendorArrowOpen) {
                        vendorArrowOpen = true;
                        com.nineoldandroids.animation.ObjectAnimator rotation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(vendorArrow, "rotation", new float[]{0F});
                        rotation.setDuration(300L);
                        rotation.start();
                    }
                }
            }
        }
    }

}
