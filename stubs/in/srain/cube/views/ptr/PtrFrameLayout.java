/*
 * Stand-in for the obfuscated pull-to-refresh library (in.srain.cube.views.ptr), which cannot be
 * had: a frame around one content view that the user pulls down to refresh. A header view (set
 * with a(View)) follows the pull; releasing past the refresh offset asks the handler (field j) to
 * refresh, and refreshComplete moves everything back.
 */
package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PtrFrameLayout extends ViewGroup {

    private static final float RESISTANCE = 1.7f;
    private static final int DURATION_BACK = 200;

    /**
     * Where the header is.
     */
    public p m = new p();
    /**
     * The header view, or null.
     */
    public View i;
    /**
     * The pull handler.
     */
    public o j;
    /**
     * Keeps the header shown while refreshing.
     */
    public boolean h = true;
    /**
     * Starts an automatic refresh (a(true, g)) at once instead of sliding the header out.
     */
    public boolean g;

    private int status = t.Status.INIT;
    private int refreshOffset;
    private int keepOffset;
    private float lastY;
    private boolean pulling;
    private ValueAnimator animator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the header view.
     */
    public void a(View header) {
        if (i != null) {
            removeView(i);
        }
        i = header;
        if (header != null) {
            LayoutParams params = header.getLayoutParams();
            addView(header, params != null ? params
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The offset the header keeps while refreshing, in pixels.
     */
    public void a(int offset) {
        keepOffset = offset;
    }

    /**
     * How far the header must be pulled for a refresh, in pixels.
     */
    public void b(int offset) {
        refreshOffset = offset;
    }

    /**
     * Ends a refresh: the header shows whether it succeeded and goes back to its rest position.
     */
    public void refreshComplete(boolean success) {
        if (status != t.Status.LOADING) {
            return;
        }
        setStatus(t.Status.COMPLETE);
        onRefreshComplete(success);
        scrollTo(m.restOffset(), DURATION_BACK, true);
    }

    /**
     * refreshing true starts a refresh as if the user had pulled (at once when atOnce); false
     * ends a running one.
     */
    public void a(boolean refreshing, boolean atOnce) {
        if (refreshing) {
            autoRefresh(atOnce ? 0 : DURATION_BACK);
        } else {
            refreshComplete(true);
        }
    }

    /**
     * Moves the header to its rest position over duration ms, or starts a refresh first when
     * refreshing is true.
     */
    public void a(boolean refreshing, int duration) {
        if (refreshing) {
            autoRefresh(duration);
        } else {
            scrollTo(m.restOffset(), duration, false);
        }
    }

    private void autoRefresh(int duration) {
        if (status == t.Status.LOADING) {
            return;
        }
        setStatus(t.Status.PREPARE);
        int target = Math.max(keepOffset(), m.restOffset());
        if (duration <= 0) {
            moveTo(target);
            startRefresh();
        } else {
            animateTo(target, duration, new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    private void startRefresh() {
        setStatus(t.Status.LOADING);
        onRefreshBegin();
        if (!h) {
            scrollTo(m.restOffset(), DURATION_BACK, false);
        }
        if (j != null) {
            j.a(this);
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        if (m instanceof t) {
            ((t) m).A.a = newStatus;
        }
    }

    private int headerHeight() {
        return i != null ? i.getMeasuredHeight() : 0;
    }

    private int refreshOffset() {
        if (refreshOffset > 0) {
            return refreshOffset;
        }
        int height = stripHeight();
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int keepOffset() {
        if (keepOffset > 0) {
            return keepOffset;
        }
        return stripHeight() > 0 ? stripHeight() : refreshOffset();
    }

    /**
     * The height of the header's refresh strip: a two-part header (t) refreshes at the strip, the
     * default offset, and not at its tall second part.
     */
    private int stripHeight() {
        return m instanceof t ? 0 : headerHeight();
    }

    private View content() {
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (child != i) {
                return child;
            }
        }
        return null;
    }

    private void scrollTo(int target, int duration, final boolean completing) {
        animateTo(target, duration, new Runnable() {
            @Override
            public void run() {
                if (completing || status != t.Status.LOADING) {
                    setStatus(t.Status.INIT);
                    if (j != null) {
                        j.w_();
                    }
                }
            }
        });
    }

    private void animateTo(int target, int duration, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (m.m == target || duration <= 0) {
            moveTo(target);
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(m.m, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    /**
     * Puts the header offset pixels from its start.
     */
    void moveTo(int offset) {
        offset = Math.max(0, offset);
        int delta = offset - m.m;
        if (delta == 0) {
            return;
        }
        m.m = offset;
        View content = content();
        if (content != null) {
            content.offsetTopAndBottom(delta);
        }
        if (i != null) {
            i.offsetTopAndBottom(delta);
        }
        onOffsetChanged(offset, offset >= refreshOffset());
        if (j != null) {
            j.c_(offset);
        }
        invalidate();
    }

    /**
     * The header moved; overDistance tells whether releasing now would refresh.
     */
    void onOffsetChanged(int offset, boolean overDistance) {
    }

    /**
     * A refresh started.
     */
    void onRefreshBegin() {
    }

    /**
     * A refresh ended, successfully or not.
     */
    void onRefreshComplete(boolean success) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || j == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (!pulling && dy > 0 && status != t.Status.LOADING && m.m == m.restOffset()
                        && j.a(this, content(), i)) {
                    pulling = true;
                    if (animator != null) {
                        animator.cancel();
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    moveTo((int) (m.m + dy / RESISTANCE));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (m.m >= refreshOffset()) {
                        setStatus(t.Status.PREPARE);
                        animateTo(h ? Math.max(keepOffset(), m.restOffset()) : m.restOffset(), DURATION_BACK,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        startRefresh();
                                    }
                                });
                    } else {
                        scrollTo(m.restOffset(), DURATION_BACK, false);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        m.i = headerHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = m.m;
        if (i != null) {
            int height = i.getMeasuredHeight();
            i.layout(getPaddingLeft(), offset - height + getPaddingTop(),
                    getPaddingLeft() + i.getMeasuredWidth(), offset + getPaddingTop());
        }
        View content = content();
        if (content != null) {
            int top = getPaddingTop() + offset;
            content.layout(getPaddingLeft(), top, getPaddingLeft() + content.getMeasuredWidth(),
                    top + content.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
