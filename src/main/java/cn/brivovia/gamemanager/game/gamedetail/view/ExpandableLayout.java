/*
 * Holds a header frame and a content frame inflated from view_expandable, and supplies the
 * vertical scale animations that collapse or expand a view. ExpandableToggleClickListener calls
 * collapse or expand on contentLayout. It skips the click when enabled is false or animating is
 * true. Both animations take their length from animDuration, which the constructor sets.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.aligame.gamemanager.supreme.R;

/**
 * 可扩展布局
 */
public final class ExpandableLayout extends RelativeLayout {
    
    /**
     * 动画执行时长，单位毫秒
     */
    Integer animDuration;
    
    /**
     * 动画执行状态
     */
    Boolean animating;
    
    /**
     * Starts false in the constructor.
     */
    Boolean locked;
    
    /**
     * 监听器
     */
    public ExpandListener listener;
    
    /**
     * 头部布局
     */
    public FrameLayout headerLayout;
    
    /**
     * 内容布局
     */
    public FrameLayout contentLayout;
    
    /**
     * 是否可用
     */
    public boolean enabled;

    /**
     * 以纵向缩放动画收起视图
     */
    static void collapse(ExpandableLayout layout, View view) {
        // Scales the view's height from full to zero around its pivot over animDuration.
        // CollapseAnimatorListener receives this layout and the view for the animation's lifecycle
        // events.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1.0F, 0.0F });
        animator.setDuration(layout.animDuration.intValue());
        animator.addListener(new CollapseAnimatorListener(layout, view));
        animator.start();
    }

    /**
     * 以纵向缩放动画展开视图
     */
    static void expand(ExpandableLayout layout, View view) {
        // Mirror of collapse, scaling from zero back to full height with ExpandAnimatorListener
        // attached.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", new float[] { 0.0F, 1.0F });
        animator.setDuration(layout.animDuration.intValue());
        animator.addListener(new ExpandAnimatorListener(layout, view));
        animator.start();
    }

    /**
     * Inflating with this as root puts both frames under the layout itself. The duration is the
     * platform's short animation time, so collapse and expand match the system's standard short
     * transitions.
     */
    public ExpandableLayout(Context context) {
        super(context);
        animating = Boolean.valueOf(false);
        locked = Boolean.valueOf(false);
        enabled = true;
        View container = View.inflate(context, R.layout.view_expandable, this);
        headerLayout = (FrameLayout)container.findViewById(R.id.view_expandable_headerlayout);
        contentLayout = (FrameLayout)container.findViewById(R.id.view_expandable_contentLayout);
        animDuration = Integer.valueOf(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    /**
     * 列表扩展点击事件
     */
    public static interface ExpandListener {
        
        public abstract void onExpand();
        
        public abstract void onCollapse();
    }
}
