/*
 * Builds the secondary-page toolbar from the sub_toolbar layout: back, close, title, search,
 * share, download, more and message box controls, plus two right-hand option buttons. Chainable
 * setters show or hide each control, and each tap on them goes through onClick to an optional
 * SubToolBarListener. A message box tap first builds a Bundle with a "refer" source and logs an
 * entry statistic. applyTintProgress recolors the title and icons with a color derived from a
 * progress value and two theme colors loaded in the constructor.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;
import cn.brivovia.library.uilib.adapter.ActionMoreView;
import cn.brivovia.library.uilib.adapter.messageview.box.NGMessageBoxButton;
import cn.brivovia.library.uilib.adapter.title.MessageBadgeController;
import cn.brivovia.library.uilib.generic.base.ColorUtils;
import cn.brivovia.library.uilib.generic.base.DrawableUtils;
import cn.brivovia.library.uilib.generic.base.NGImageButton;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.modules.account.AccountManager2;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

public class SubToolBar extends FrameLayout implements View.OnClickListener {

    public View backgroundLayer;

    private NGImageButton backButton;
    private Button closeButton;
    public TextView titleView;
    private NGImageButton searchButton;
    private NGImageButton shareButton;

    public ActionDownloadManagerButton downloadButton;
    public ActionMoreView moreButton;

    private Button optionTextButton;
    private ImageButton optionIconButton;

    public NGMessageBoxButton messageBoxButton;


    /**
     * Created in the constructor around messageBoxButton, with a numeric badge drawable from
     * ng_point_number.
     */
    private MessageBadgeController messageBoxBadge;

    /**
     * Read once before inflation and used only for the background height.
     */
    private int statusBarHeight;
    /**
     * normalColor and textColor are the two colors applyTintProgress passes to ColorUtils.evaluate
     * along with the progress.
     */
    private int normalColor;
    private int textColor;

    /**
     * Receives every tap; while it is null, onClick returns before any statistic is recorded.
     */
    public SubToolBarListener listener;

    /**
     * Second field recorded with "btn_more" on a more tap.
     */
    public String statTag = "qt_all";

    public SubToolBar(Context context) {
        this(context, null);
    }

    public SubToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Measured before inflating, so the value is ready when the background height is set.
        statusBarHeight = ViewUtils.getStatusBarHeight(getContext().getResources());

        LayoutInflater.from(getContext()).inflate(R.layout.sub_toolbar, this);

        backgroundLayer = findViewById(R.id.background_layer);
        // Background layer spans the toolbar plus the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = backgroundLayer.getLayoutParams();
            // For instance, a 48 px toolbar_height and a 24 px status bar give a 72 px layer; the
            // params come from the inflated layout and are changed, then reapplied.
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + statusBarHeight;
            backgroundLayer.setLayoutParams(layoutParams);
        }
        backButton = (NGImageButton) findViewById(R.id.btn_back);
        closeButton = (Button) findViewById(R.id.btn_close);
        titleView = (TextView) findViewById(R.id.tv_title);
        searchButton = (NGImageButton) findViewById(R.id.btn_search);
        shareButton = (NGImageButton) findViewById(R.id.btn_share);
        downloadButton = (ActionDownloadManagerButton) findViewById(R.id.btn_download_mananger);
        moreButton = (ActionMoreView) findViewById(R.id.btn_more);
        moreButton.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_toolbar_more_icon));

        optionTextButton = (Button) findViewById(R.id.btn_option_text_right);
        optionIconButton = (ImageButton) findViewById(R.id.btn_option_icon_right);
        messageBoxButton = (NGMessageBoxButton) findViewById(R.id.btn_im_message);

        // Each listed view reports to this onClick, which tells them apart by id.
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        optionTextButton.setOnClickListener(this);
        optionIconButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        messageBoxButton.setOnClickListener(this);

        messageBoxBadge = new MessageBadgeController(
                getContext(), messageBoxButton,
                new MessageBadgeController.BadgeNumberDrawable(SvgLoader2.getDrawable(R.raw.ng_point_number)));

        // Stored as plain ints here, so the tint uses the colors resolved at construction.
        normalColor = ContextCompat.getColor(getContext(), R.color.c_bg_1);
        textColor = ContextCompat.getColor(getContext(), R.color.c_t_1);

        // Load default icons
        backButton.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_toolbar_back_icon));
        searchButton.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_toolbar_search_icon));
        shareButton.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_toolbar_share_icon));
    }

    /**
     * Private helper behind the public visibility setters: GONE frees the slot in the layout, and
     * returning this lets calls chain, e.g. setBackVisible(false).setShareVisible(true).
     */
    private SubToolBar setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public final SubToolBar setBackVisible(boolean visible) {
        return setViewVisible(backButton, visible);
    }

    public final SubToolBar setCloseVisible(boolean visible) {
        return setViewVisible(closeButton, visible);
    }

    public final SubToolBar setSearchVisible(boolean visible) {
        return setViewVisible(searchButton, visible);
    }

    public final SubToolBar setShareVisible(boolean visible) {
        return setViewVisible(shareButton, visible);
    }

    public final SubToolBar setDownloadVisible(boolean visible) {
        return setViewVisible(downloadButton, visible);
    }

    public final SubToolBar setMoreVisible(boolean visible) {
        return setViewVisible(moreButton, visible);
    }

    public final SubToolBar setOptionTextVisible(boolean visible) {
        return setViewVisible(optionTextButton, visible);
    }

    /**
     * Disables taps without hiding the button; returns this for chaining.
     */
    public final SubToolBar setOptionTextEnabled(boolean enabled) {
        optionTextButton.setEnabled(enabled);
        return this;
    }

    public final SubToolBar setOptionIconVisible(boolean visible) {
        return setViewVisible(optionIconButton, visible);
    }

    public final SubToolBar setMessageBoxVisible(boolean visible) {
        return setViewVisible(messageBoxButton, visible);
    }

    public final void setOptionText(CharSequence optionText) {
        optionTextButton.setText(optionText);
    }

    /**
     * Resolves the resource through DrawableUtils and, when the result is an SvgDrawable, shows
     * its inner drawable instead. applyTintProgress tints the option icon only when its drawable
     * is an SvgDrawable, so an unwrapped icon keeps its own colors unless that inner drawable is
     * one too.
     */
    public final void setOptionIcon(int iconId) {
        Drawable drawable = DrawableUtils.getDrawable(getContext(), iconId);
        if (drawable instanceof SvgDrawable) {
            drawable = ((SvgDrawable) drawable).getInnerDrawable();
        }
        optionIconButton.setImageDrawable(drawable);
    }

    /**
     * Picks by visibility in the order option icon, option text, more; the more button is returned
     * even when it is itself hidden.
     */
    public final View getRightmostView() {
        if (optionIconButton.getVisibility() == VISIBLE) {
            return optionIconButton;
        } else if (optionTextButton.getVisibility() == VISIBLE) {
            return optionTextButton;
        } else {
            return moreButton;
        }
    }

    public final void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * One callback per control; SubToolBarListenerAdapter supplies defaults, so a page can
     * override only what it needs.
     */
    public interface SubToolBarListener {
        void onBackClick();

        void onCloseClick();

        void onTitleClick();

        void onSearchClick();

        void onShareClick();

        void onDownloadClick();

        void onMoreClick();

        void onMessageBoxClick(Bundle extras);

        void onOptionTextClick();

        void onOptionIconClick();
    }

    /**
     * Sets the more view's red dot flag and invalidates the view so the dot is drawn on the next
     * frame.
     */
    public final void showMoreRedDot(boolean temp) {
        moreButton.redDotVisible = true;
        moreButton.invalidate();
    }

    /**
     * Clears the flag and invalidates the view so the dot disappears on redraw.
     */
    public final void hideMoreRedDot(boolean temp) {
        moreButton.redDotVisible = false;
        moreButton.invalidate();
    }

    /**
     * When non-empty, used as the "refer" extra and the statistic source for message box taps;
     * when empty, the current fragment's class name is logged and refer is "others".
     */
    public String referrer = "";

    @Override
    public void onClick(View v) {

        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                listener.onBackClick();
                break;
            case R.id.btn_close:
                listener.onCloseClick();
                break;
            case R.id.tv_title:
                listener.onTitleClick();
                break;
            case R.id.btn_search:
                listener.onSearchClick();
                break;
            case R.id.btn_share:
                listener.onShareClick();
                break;
            case R.id.btn_download_mananger:
                listener.onDownloadClick();
                break;
            case R.id.btn_more:
                // Recorded before the listener is called, tagged with statTag.
                StatAggregator.getInstance().recordTwoFields("btn_more", statTag);
                listener.onMoreClick();
                break;
            case R.id.btn_im_message:
                // Follows the same rules as MainToolBar's message box Bundle. With referrer
                // "detail", the Bundle holds refer=detail. With an empty referrer, refer is
                // "others"; the log uses the current fragment's simple class name, but only when
                // the current activity is a BaseActivityWrapper that has a fragment.
                Bundle bundle = new Bundle();
                boolean isLogin = AccountManager2.getInstance().isLogin();
                if (!TextUtils.isEmpty(referrer)) {
                    StatAggregator.getInstance().recordFourFields("btn_entermsgbox", referrer, isLogin ? "y" : "n", "");
                    bundle.putString("refer", referrer);
                } else {
                    Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
                    if (activity != null && activity instanceof BaseActivityWrapper) {
                        Fragment currentFragment = ((BaseActivityWrapper) activity).getCurrentFragment();
                        if (currentFragment != null && messageBoxButton != null) {
                            String valueToRecord = currentFragment.getClass().getSimpleName();
                            StatAggregator.getInstance().recordFourFields("btn_entermsgbox", valueToRecord, isLogin ? "y" : "n", "");
                        }
                    }
                    bundle.putString("refer", "others");
                }
                listener.onMessageBoxClick(bundle);
                break;
            case R.id.btn_option_text_right:
                listener.onOptionTextClick();
                break;
            case R.id.btn_option_icon_right:
                listener.onOptionIconClick();
                break;
            default:
                break;
        }
    }

    /**
     * Computes one tint from progress, normalColor and textColor. It applies the tint to the back,
     * share, search, more and option icons and to both download layers, in each case only when the
     * drawable is an SvgDrawable. The title text and the message box (through its own
     * setTintColor) are also tinted. Drawables of other types keep their colors.
     */
    public final void applyTintProgress(float progress) {
        int tintColor = ColorUtils.evaluate(progress, normalColor, textColor);

        Drawable backBmp = backButton.getDrawable();
        if (backBmp instanceof SvgDrawable) {
            ((SvgDrawable) backBmp).setTint(tintColor);
            // invalidateSelf asks the drawable's callback, normally its view, to redraw it with
            // the new tint.
            backBmp.invalidateSelf();
        }

        Drawable shareBmp = shareButton.getDrawable();
        if (shareBmp instanceof SvgDrawable) {
            ((SvgDrawable) shareBmp).setTint(tintColor);
            shareBmp.invalidateSelf();
        }

        Drawable searchBmp = searchButton.getDrawable();
        if (searchBmp instanceof SvgDrawable) {
            ((SvgDrawable) searchBmp).setTint(tintColor);
            searchBmp.invalidateSelf();
        }

        Drawable moreBmp = moreButton.getDrawable();
        if (moreBmp instanceof SvgDrawable) {
            ((SvgDrawable) moreBmp).setTint(tintColor);
            moreBmp.invalidateSelf();
        }

        Drawable optionIconBmp = optionIconButton.getDrawable();
        if (optionIconBmp instanceof SvgDrawable) {
            ((SvgDrawable) optionIconBmp).setTint(tintColor);
            optionIconBmp.invalidateSelf();
        }

        titleView.setTextColor(tintColor);

        // The download button has two image layers, iconView and overlayIconView, and each is
        // tinted separately.
        Drawable downloadIconBmp = downloadButton.iconView.getDrawable();
        if (downloadIconBmp instanceof SvgDrawable) {
            ((SvgDrawable) downloadIconBmp).setTint(tintColor);
            downloadIconBmp.invalidateSelf();
        }

        Drawable downloadOverlayBmp = downloadButton.overlayIconView.getDrawable();
        if (downloadOverlayBmp instanceof SvgDrawable) {
            ((SvgDrawable) downloadOverlayBmp).setTint(tintColor);
            downloadOverlayBmp.invalidateSelf();
        }

        messageBoxButton.setTintColor(tintColor);
    }
}
