/*
 * Header view for pull-to-refresh on the game detail page, inflated from a layout with a loading
 * icon and its tips plus a "more" icon and its tips. initViews loads the three tip strings and the
 * refresh animation drawable and starts both containers fully transparent. Callers then drive the
 * header through the public fields, setLoadingPosition and fadeMore.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.brivovia.app.cache.RefreshAnimDrawable;
import cn.brivovia.gamemanager.game.gamedetail.view.RefreshTipsView;
import cn.brivovia.library.util.CommonUtil;
import cn.elravo.svg.view.SVGImageView;

import com.aligame.gamemanager.supreme.R;

import in.srain.cube.views.ptr.TwoDomainsHeader;

/**
 * 游戏详情页HeaderView
 */
public class HeaderCanvasView extends FrameLayout {

    public TwoDomainsHeader refreshHeader;

    public RefreshTipsView loadingTips;
    public RefreshTipsView moreTips;

    public View loadingContainer;
    public View moreContainer;

    public String loadingText = "";
    public String completeText = "";
    public String introText = "";

    public RefreshAnimDrawable refreshAnim;

    /**
     * The offsets are converted from 15 dp and 36 dp to pixels when the view is built. Field
     * initializers run after the super constructor, so getContext() is already available.
     */
    public int loadingOffset = CommonUtil.dpToPx(getContext(), 15f);
    public int moreOffset = CommonUtil.dpToPx(getContext(), 36f);

    public com.nineoldandroids.animation.ObjectAnimator rotateAnimator;
    public com.nineoldandroids.animation.AnimatorSet moreAnimator;
    public com.nineoldandroids.animation.AnimatorSet loadingAnimator;
    public com.nineoldandroids.animation.AnimatorSet scaleAnimator;
    private com.nineoldandroids.animation.ObjectAnimator moreAlphaAnimator;

    public OnHideListener hideListener = null;

    public boolean loadingHidden = false;
    /**
     * Whether the loading icon's animation, or the icon's move back to its place, is running.
     */
    public boolean loadingAnimating;
    public boolean offsetAnimating;
    public boolean moreHidden = false;

    private ImageView loadingIcon;
    private SVGImageView moreIcon;

    public HeaderCanvasView(Context context) {
        super(context);
        initViews(context);
    }


    public HeaderCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public HeaderCanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching the inflated layout to this FrameLayout must come first, because every
        // findViewById below searches inside it.
        LayoutInflater.from(context).inflate(R.layout.two_domain_header, this);

        loadingText = context.getResources().getString(R.string.text_gzone_refresh);
        completeText = context.getResources().getString(R.string.text_gzone_refresh_complete);
        introText = context.getResources().getString(R.string.text_gzone_introduce);

        // This drawable, tinted white, becomes the loading icon's background below.
        refreshAnim = new RefreshAnimDrawable(getContext(), (R.raw.ng_icon_refresh_anim), getResources().getColor(R.color.white));

        loadingContainer = findViewById(R.id.icon_loading_container);
        loadingIcon = (ImageView)findViewById(R.id.icon_loading);
        loadingTips = (RefreshTipsView)findViewById(R.id.icon_loading_txt);
        loadingTips.setTipsText(loadingText);
        // The loading container, its tips and the more container all start fully transparent.
        ViewCompat.setAlpha(loadingContainer, 0f);
        ViewCompat.setAlpha(loadingTips, 0f);
        loadingIcon.setBackgroundDrawable(refreshAnim);

        moreContainer = findViewById(R.id.icon_more_container);
        moreIcon = (SVGImageView)findViewById(R.id.icon_more);
        moreTips = (RefreshTipsView)findViewById(R.id.icon_more_txt);
        moreTips.setTipsText(introText);
        ViewCompat.setAlpha(moreContainer, 0f);
    }

    public final void setLoadingPosition(float scale, float y) {
        // The y argument is used directly as the alpha, so 0 hides the container and 1 shows it
        // fully.
        ViewCompat.setAlpha(loadingContainer, y);
        // With the pivot at the top centre, scaling shrinks or grows the container toward its top
        // edge while keeping it horizontally centred.
        ViewCompat.setPivotX(loadingContainer, loadingContainer.getMeasuredWidth() / 2);
        ViewCompat.setPivotY(loadingContainer, 0f);

        ViewCompat.setScaleX(loadingContainer, scale);
        ViewCompat.setScaleY(loadingContainer, scale);
    }

    public final void fadeMore(int duration) {
        // The animator is created lazily on first use and then reused.
        if (moreAlphaAnimator == null) {
            moreAlphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(moreContainer, "alpha", new float[]{1f, 0f});
        }
        // A fade that is already running is left alone, so a second call does not restart it or
        // change its duration. Each new fade starts from the current alpha: a container at 0.6
        // fades from 0.6 to 0 over the given milliseconds.
        if (!moreAlphaAnimator.isStarted()) {
            moreAlphaAnimator.cancel();
            float currentAlpha = ViewCompat.getAlpha(moreContainer);
            moreAlphaAnimator.setDuration(duration);
            moreAlphaAnimator.setFloatValues(new float[]{currentAlpha, 0f});
            moreAlphaAnimator.start();
        }
    }

    public interface OnHideListener {
        void onHide();
    }

}
