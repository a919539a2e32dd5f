/*
 * Base fragment for app pages, with shared plumbing for subclasses. On view creation it records
 * the page in a bounded recent-page queue and sends display and tab stats. It hands back a kept
 * rootView instead of inflating a new one. It keeps one loading dialog, the title bar and its
 * buttons, share wiring, an NGStateView for error, empty and general states, and a login gate.
 * That gate runs the callback at once when logged in, and otherwise sends a login message whose
 * result goes to LoginResultListener.
 */
package cn.brivovia.framework.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.RecentPageRecorder;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ContentState;
import cn.brivovia.library.uilib.adapter.title.TitleButton;
import cn.brivovia.library.uilib.adapter.title.callback.TitleBar;
import cn.brivovia.library.uilib.adapter.title.callback.TitleBarListener;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.FragmentUtils;
import cn.brivovia.library.util.SharePanelManager;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.share.ShareLauncher;
import cn.brivovia.share.core.ShareParameter;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

public abstract class BaseFragmentWrapper extends BaseFragment implements StatPage,
        TitleBarListener {
    /**
     * Created on demand by getExtras, so that getter never returns null.
     */
    protected Bundle extras;
    protected ArrayList<TitleButton> titleButtons;
    public TitleBar titleBar;
    public ShareParameter shareParameter;

    protected LoadingDialog loadingDialog;
    public View rootView;// fragment视图

    public BrivoViaClientApplication context;

    public NGStateView stateView;
    private StateViewHelper stateViewHelper;
    protected String emptyViewKey;
    /**
     * True until the first tab stat is sent, so only the first statTabLayout call for this
     * fragment gets true.
     */
    private boolean firstTabStat = true;
    private String pageName;

    public BaseFragmentWrapper() {
        // Turns animation off and sets slide animations for open in, open out, close in and close
        // out.
        animationEnabled = false;
        setCustomAnimations(R.anim.open_slide_in,
                R.anim.open_slide_out, R.anim.close_slide_in,
                R.anim.close_slide_out);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until onCreate runs.
        context = BrivoViaClientApplication.getInstance();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        StatLogger.debug("BaseFragment# onCreateView " + this.getClass().getName());
        // 记录页面访问路径
        RecentPageRecorder recorder = RecentPageRecorder.getInstance();
        String simpleName = getClass().getSimpleName();
        // Skipped when the recorder has no queue or the class has an empty simple name, as
        // anonymous classes do.
        if (recorder.pageQueue != null && !TextUtils.isEmpty(simpleName)) {
            RecentPageRecorder.PageQueue pageQueue = recorder.pageQueue;
            // Drop the oldest entry once the queue is full
            if (pageQueue.pages.size() >= pageQueue.maxSize) {
                pageQueue.pages.poll();
            }
            // With maxSize 3 and pages A, B, C, adding D first polls A, leaving B, C, D.
            pageQueue.pages.add(simpleName);
        }

        Fragment parent = getParentFragment();
        // The display stat is sent only for top-level fragments and for fragments directly inside
        // HomeFragment (named, so the base page does not build on the home page's classes).
        if (parent == null || parent instanceof HomeFragment) {
            BehaviorStat.getInstance().statFragmentDisplay(this, true);
        }

        // Uses this class's findViewById, which searches rootView, so no tab stat is sent while
        // rootView is unset.
        View tabLayout = findViewById(R.id.tabLayout);
        if (tabLayout != null && tabLayout instanceof TabLayout) {
            BehaviorStat.getInstance().statTabLayout(this, (TabLayout) tabLayout, firstTabStat);
            if (firstTabStat) {
                firstTabStat = false;
            }
        }
        // A kept rootView is returned in place of a new view. It is first removed from its old
        // parent by clearing that parent, which also removes any siblings, because a view with a
        // parent cannot be added again.
        if (rootView != null) {
            ViewGroup parent1 = (ViewGroup) rootView.getParent();
            if (parent1 != null) {
                parent1.removeAllViews();
            }

            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empty hook for subclasses.
     */
    public void onTabVisible(){}

    @Override
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageTitle() {
        return null;
    }

    /**
     * Reuses one dialog: the first call creates it with the message and cancelable flag, later
     * calls only change the message and ignore isCancelable. Does nothing while detached from an
     * activity.
     */
    public final void showLoading(int resId, boolean isCancelable) {
        Activity activity = getActivity();
        if (activity != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, activity.getString(resId),
                        isCancelable);
            } else {
                loadingDialog.setMessage(resId);
            }

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Like showLoading, but bgColor is applied only when this call creates the dialog.
     */
    public final void showLoadingWithColor(int resId, boolean isCancelable, int bgColor) {
        Activity activity = getActivity();
        if (activity != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, activity.getString(resId),
                        isCancelable, bgColor);
            } else {
                loadingDialog.setMessage(resId);
            }

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

        }
    }

    /**
     * Shares loadingDialog with the showLoading methods, so whichever call creates it first fixes
     * its layout and colours. It is shown even if it is already showing.
     */
    public void showTipDialog(int resId) {
        if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity(), resId,
                        R.layout.toast_dialog, R.color.transparent_00);
            } else {
                loadingDialog.setMessage(resId);
            }
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }

        return extras;
    }


    /**
     * Created on first use, so callers always get a title bar.
     */
    public TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = new TitleBar();
        }
        return titleBar;
    }

    public final ArrayList<TitleButton> getTitleButtons() {
        return titleButtons;
    }

    public final void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * The list must be non-null, since its size is read. A non-empty list shows btnMore and an
     * empty one hides it, but only when rootView exists.
     */
    public final void setTitleButtons(ArrayList<TitleButton> titleButtons) {
        this.titleButtons = titleButtons;

        int buttonCount = this.titleButtons.size();
        if (rootView != null) {
            View moreButton = rootView.findViewById(R.id.btnMore);
            if (moreButton != null) {
                moreButton.setVisibility(buttonCount > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Copies "shareUrl" into "innerUrl". Reads the titleBar field directly rather than through
     * getTitleBar, so a title bar must already be set. A disabled share clears the title bar's
     * listener and disables the panel; otherwise this fragment listens.
     */
    public final void shareWith(ShareParameter parameter) {
        shareParameter = parameter;
        shareParameter.put("innerUrl", parameter.get("shareUrl"));
        if (shareParameter.isDisabled()) {
            titleBar.shareListener = null;
            SharePanelManager.getInstance().disable(titleBar);
        } else {
            titleBar.shareListener = this;
        }
    }

    public String getDefaultShareType() {
        return "browser";
    }

    /**
     * A null or empty message shows the generic operation-failed toast instead.
     */
    public static void showTip(String message) {
        if (TextUtils.isEmpty(message)) {
            CommonUtil.showToast(R.string.operate_fail_tips);
        } else {
            CommonUtil.showToast(message);
        }
    }

    /**
     * Returns null when rootView is unset; the cast is unchecked, so the caller's type must match
     * the view.
     */
    public final <T extends View> T findViewById(int id) {
        return this.rootView != null ? (T) this.rootView.findViewById(id) : null;
    }

    /**
     * Closes the panel only when the host is a BaseActivityWrapper whose panel is open and which
     * is not finishing.
     */
    public final void closeActivityPanel() {
        if (getActivity() instanceof BaseActivityWrapper) {
            if (((BaseActivityWrapper) getActivity()).panelOpened && !getActivity()
                    .isFinishing()) {
                ((BaseActivityWrapper) getActivity()).closePanel();
            }
        }
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only in debug builds of StatLogger.
        if (StatLogger.isDebug()) {
            FragmentUtils.buildFullRows(this);
        }
    }

    /**
     * Names the page's empty view: the key (a message id) its empty state is known by.
     */
    public void setEmptyViewKey(String key) {
        emptyViewKey = key;
    }

    public void setStateView(NGStateView view) {
        stateView = view;
        // Each call replaces the helper with a new one.
        stateViewHelper = new StateViewHelper();
    }

    public final NGStateView getStateView() {
        return stateView;
    }

    public final void showState(ContentState state) {
        showStateWithText(state, null);
    }

    /**
     * Passes a null title and icon 0.
     */
    public final void showStateWithText(ContentState state, String text) {
        showStateDetailed(state, null, text, 0);
    }

    /**
     * Does nothing without a state view. An ERROR while the network is unavailable shows the
     * offline variant and returns, so the text and drawable are not applied. Otherwise the text is
     * set when non-empty, and the drawable goes to the ERROR, GENERAL or EMPTY image. The EMPTY
     * image is set only when its view exists, and other states ignore the drawable.
     */
    public final void showStateWithDrawable(ContentState state, String text, Drawable drawable) {
        if (stateView != null) {
            NGStateView ngStateView = stateView;
            if (ContentState.ERROR.equals(state)) {
                // Without a network the error view shows its offline variant
                if (NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance())
                        == NetworkType.UNAVAILABLE) {
                    ngStateView.showError(true);
                    return;
                }
                ngStateView.showError(false);
            } else {
                ngStateView.setViewState(state, null);
            }
            if (!TextUtils.isEmpty(null)) {
                ngStateView.setStateTitle(state, null);
            }
            if (!TextUtils.isEmpty(text)) {
                ngStateView.setStateMessage(state, text);
            }
            if (drawable != null) {
                switch (state) {
                    case ERROR:
                        ngStateView.setErrorDrawable(drawable);
                        break;
                    case GENERAL:
                        ngStateView.setGeneralDrawable(drawable);
                        break;
                    case EMPTY:
                        if (ngStateView.emptyImageView != null) {
                            ngStateView.emptyImageView.setImageDrawable(drawable);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Does nothing while no state view is set.
     */
    public final void showStateDetailed(ContentState state, String title, String text, int icon) {
        if (stateView != null) {
            stateView.showDetailed(state, title, text, icon);
        }
    }

    public static void shareContent(String title, String detail, String image, String link, String innerUrl, String imageBitmap) {
        ShareLauncher.share(title, detail, link, image, null, null, "self");
    }

    /**
     * Called once a login is in place.
     */
    public interface LoginCallback {
        void onLoginSuccess();
    }

    /**
     * When already logged in, the callback runs synchronously and must be non-null. Otherwise
     * empty arguments fall back to the login string, "floatview" and "ltdltc", and the login
     * request is sent as a message.
     */
    public final void requireLogin(final LoginCallback loginCallback, String title, String loginType, String stat_code) {
        if (AccountManager2.getInstance().isLogin()) {
            loginCallback.onLoginSuccess();
        } else {
            if (TextUtils.isEmpty(title)) {
                title = BrivoViaClientApplication.getInstance().getString(R.string.login);
            }
            if (TextUtils.isEmpty(loginType)) {
                loginType = "floatview";
            }
            if (TextUtils.isEmpty(stat_code)) {
                stat_code = "ltdltc";
            }

            Bundle loginParameters = new Bundle();
            loginParameters.putInt("login_from", 1);
            loginParameters.putString("title", title);
            loginParameters.putString("type", loginType);
            StatInfo statInfo = new StatInfo();
            statInfo.a1 = stat_code;
            loginParameters.putParcelable("stat_info", statInfo);
            loginParameters.putInt("login_callback_style", 3);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", loginParameters, new LoginResultListener(this, loginCallback));
        }
    }
}
