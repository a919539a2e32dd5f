/*
 * Builds the main screen's toolbar from the main_toolbar layout, styles its search, more and
 * background parts with SVG drawables, and turns taps into calls on an optional
 * MainToolBarListener. A message box tap first builds a Bundle carrying a "refer" source and logs
 * an entry statistic, and an avatar tap either opens the user home or waits for a login. While
 * attached to a window the bar listens for three framework notifications and reloads the avatar on
 * each. It also reloads the avatar once on attach, so the picture matches the current account
 * state.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.theme.resource.ThemeResources;
import cn.brivovia.library.uilib.adapter.ActionDownloadManagerButton;
import cn.brivovia.library.uilib.adapter.ActionMoreView;
import cn.brivovia.library.uilib.adapter.messageview.box.NGMessageBoxButton;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.uilib.generic.base.NGImageButton;
import cn.brivovia.library.util.ViewUtils;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.userhome.UserHomeLauncher;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

public class MainToolBar extends FrameLayout implements View.OnClickListener, NotificationListener {

    /**
     * Switches between background views made by MainToolBarViewFactory; an incoming view fades
     * from 0 to 1 alpha over 250 ms.
     */
    public ViewSwitcher contentSwitcher;

    public RTRoundImageView userAvatar;
    private View searchView;
    private TextView searchText;
    public ImageButton searchKeywordButton;
    private ImageButton searchButton;

    public ActionDownloadManagerButton downloadButton;
    public ActionMoreView moreButton;

    private NGMessageBoxButton messageBoxButton;
    public NGImageButton backButton;

    public MainToolBarListener listener;

    /**
     * Second field recorded with "btn_more" on a more tap; public, so a host can tag its own page.
     */
    public String statTag = "qt_all";

    public MainToolBar(Context context) {
        this(context, null);
    }

    public MainToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating into this attaches the layout's children directly, so every findViewById below
        // depends on ids in main_toolbar.
        LayoutInflater.from(getContext()).inflate(R.layout.main_toolbar, this);

        contentSwitcher = (ViewSwitcher) findViewById(R.id.background_layer);
        // setFactory makes the switcher create its two child views right away through makeView.
        contentSwitcher.setFactory(new MainToolBarViewFactory(this));

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(250);
        //This animation is doing nothing -*-
        AlphaAnimation emptyAnim = new AlphaAnimation(1, 1);
        emptyAnim.setDuration(250);

        contentSwitcher.setInAnimation(alphaAnimation);
        contentSwitcher.setOutAnimation(emptyAnim);

        userAvatar = (RTRoundImageView) findViewById(R.id.user_avatar);

        searchView = findViewById(R.id.search_view);
        ViewUtils.setBackground(searchView, SvgLoader2.getDrawable(R.raw.ng_toolbar_search_input_bg_color));

        searchText = (TextView) findViewById(R.id.tv_search);
        searchKeywordButton = (ImageButton) findViewById(R.id.btn_search_keyword);
        searchKeywordButton.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_toolbar_search_input_search_icon_color));
        searchButton = (ImageButton) findViewById(R.id.btn_search);
        searchButton.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_toolbar_search_icon));

        downloadButton = (ActionDownloadManagerButton) findViewById(R.id.btn_download_mananger);
        moreButton = (ActionMoreView) findViewById(R.id.btn_more);
        moreButton.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_toolbar_more_icon));
        messageBoxButton = (NGMessageBoxButton) findViewById(R.id.btn_message_box);

        backButton = (NGImageButton) findViewById(R.id.btn_back);

        // From KitKat the background layer is made taller by the status bar height; for example, a
        // 48 px toolbar_height plus a 24 px status bar gives 72 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ViewUtils.getStatusBarHeight(getContext().getResources());
            int toolbarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_height) + statusBarHeight;
            ViewGroup.LayoutParams layoutParams = contentSwitcher.getLayoutParams();
            // Without existing params, new MATCH_PARENT-wide ones are set; otherwise the height is
            // changed in place and is read when the view is first laid out.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, toolbarHeight);
                contentSwitcher.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = toolbarHeight;
            }
        }

        // The back button gets no listener here, and onClick has no case for it.
        searchText.setOnClickListener(this);
        searchKeywordButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        userAvatar.setOnClickListener(this);
        messageBoxButton.setOnClickListener(this);
    }

    /**
     * Prefers the themed ng_toolbar_bg_pic drawable, wrapped for this context, and falls back to
     * the themed solid color when the theme has no such drawable.
     */
    public final void applyBackground() {
        Drawable drawable = ThemeResources.getDrawable("@drawable/ng_toolbar_bg_pic");
        if (drawable != null) {
            ViewUtils.setBackground(this, ViewUtils.wrapDrawable(drawable, getContext()));
        } else {
            setBackgroundColor(ThemeResources.getColor("@color/ng_toolbar_bg_color"));
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view frees its space; returns this so calls can
     * be chained.
     */
    public MainToolBar setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public final void setSearchText(CharSequence searchText) {
        this.searchText.setText(searchText);
    }

    /**
     * Returns the text shown in the search field; an empty field gives an empty string.
     */
    public final String getSearchText() {
        return this.searchText.getText().toString();
    }

    /**
     * Callbacks for taps; only onMessageBoxClick receives data, the Bundle from createBundle.
     */
    public interface MainToolBarListener {
        void onMessageBoxClick(Bundle extras);

        void onDownloadClick();

        void onMoreClick();

        void onSearchTextClick();

        void onSearchKeywordClick();

        void onSearchClick();
    }

    @Override
    public void onClick(View view) {
        // The null check comes first, so without a listener even the avatar's login handling is
        // skipped.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_search:
                listener.onSearchTextClick();
                break;
            case R.id.btn_search_keyword:
                listener.onSearchKeywordClick();
                break;
            case R.id.btn_search:
                listener.onSearchClick();
                break;
            case R.id.btn_download_mananger:
                listener.onDownloadClick();
                break;
            case R.id.btn_more:
                // The statistic is recorded before the listener is called.
                StatAggregator.getInstance().recordTwoFields("btn_more", statTag);
                listener.onMoreClick();
                break;
            case R.id.btn_message_box:
                listener.onMessageBoxClick(createBundle());
                break;
            case R.id.user_avatar:
                // If logged in, the user home opens now. Otherwise a MainToolBarLoginListener is
                // registered, which records the statistic and opens the user home when a login is
                // reported.
                if (AccountManager2.getInstance().isLogin()) {
                    UserHomeLauncher.launch();
                    StatAggregator.getInstance().recordTwoFields("grzy", "index");
                } else {
                    AccountManager2.getInstance().addLoginListener(new MainToolBarLoginListener(this));
                }
                break;
        }
    }

    /**
     * Source tag for the message box; when non-empty it replaces the current fragment's class name
     * as the "refer" value and in the entry statistic.
     */
    public String referrer = "";

    @NonNull
    private Bundle createBundle() {
        Bundle bundle = new Bundle();
        boolean isLogin = AccountManager2.getInstance().isLogin();
        if (!TextUtils.isEmpty(referrer)) {
            StatAggregator.getInstance().recordFourFields("btn_entermsgbox", referrer, isLogin ? "y" : "n", "");
            bundle.putString("refer", referrer);
        } else {
            Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
            if (activity != null && activity instanceof BaseActivityWrapper) {
                Fragment currentFragment = ((BaseActivityWrapper) activity).getCurrentFragment();
                if (currentFragment != null) {
                    String valueToRecord = currentFragment.getClass().getSimpleName();
                    StatAggregator.getInstance().recordFourFields("btn_entermsgbox", valueToRecord, isLogin ? "y" : "n", "");
                }
            }
            bundle.putString("refer", "others");
        }
        return bundle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registering on attach and unregistering on detach ties the subscriptions to the window,
        // so a detached bar gets no callbacks; the three names must match those in
        // onDetachedFromWindow.
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_get_user_info_complete", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("im_user_info_edit", this);

        // Loads the avatar once now, since events sent while detached were not received.
        refreshAvatar();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_get_user_info_complete", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("im_user_info_edit", this);
    }

    /**
     * Loads the account's avatar URL when the user is logged in and the URL is non-empty; a
     * logged-out user, missing user info or an empty URL all get the fixed drawable URI. For
     * example, a logged-in user whose getUserAvatarUrl returns "" gets the fixed drawable.
     */
    private void refreshAvatar() {
        if (AccountManager2.getInstance().isLogin()) {
            UserCenterInfo userCenterInfo = AccountManager2.getInstance().getUserCenterInfo();
            String icon = "";
            if (userCenterInfo != null && userCenterInfo.userInfo != null) {
                icon = userCenterInfo.userInfo.getUserAvatarUrl();
            }
            if (TextUtils.isEmpty(icon)) {
                userAvatar.loadImage("drawable://2130837954", avatarOptions);
            } else {
                userAvatar.loadImage(icon, avatarOptions);
            }
        } else {
            userAvatar.loadImage("drawable://2130837954", avatarOptions);
        }
    }

    /**
     * Uses icon_my_face for all three option slots; as a field initializer it is ready before
     * onAttachedToWindow first calls refreshAvatar.
     */
    private DisplayOptions avatarOptions = ImageOptionsFactory.createOptions(R.drawable.icon_my_face, R.drawable.icon_my_face, R.drawable.icon_my_face);

    @Override
    public void onNotify(Event event) {
        // All three watched events lead to the same avatar reload; any other event name is
        // ignored.
        if ("base_biz_account_status_change".equals(event.name) || "base_biz_get_user_info_complete".equals(event.name)) {
            refreshAvatar();
        } else if ("im_user_info_edit".equals(event.name)) {
            refreshAvatar();
        }
    }
}
