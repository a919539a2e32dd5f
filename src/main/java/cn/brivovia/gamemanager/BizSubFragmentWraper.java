/*
 * onCreateView builds the view once: it reads the SubFragmentConfig the subclass fills in
 * configureSubFragment, stacks an optional toolbar over a content area that is an NGStateView or a
 * plain frame, optionally wrapped in an n view, then calls onInitView and may load page 1.
 * setPageStyle and configureSubFragment must therefore act before the view is built, and
 * setContentLayout only after the content area exists.
 */
package cn.brivovia.gamemanager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentConfig;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

import in.srain.cube.views.ptr.n;

/**
 * Base of the sub pages: a page built from a toolbar, a pull-to-refresh frame and a state view
 * (loading, empty, error) around the content the subclass sets in {@link #onInitView}. Which of
 * the three the page has is its page style, set in onCreate.
 */
public abstract class BizSubFragmentWraper extends BrivoviaBizFragment {
    /**
     * Page style flags: a state view around the content, a toolbar, a pull-to-refresh frame.
     */
    public static final int STYLE_STATE_VIEW = 1;
    public static final int STYLE_TOOLBAR = 2;
    public static final int STYLE_PULL_TO_REFRESH = 16;

    /**
     * Default 1 | 2 | 16 = 19: all three parts; for example 3 keeps the toolbar and state view but
     * drops the n wrapper.
     */
    private int pageStyle = STYLE_STATE_VIEW | STYLE_TOOLBAR | STYLE_PULL_TO_REFRESH;

    /**
     * The toolbar, when the page style has one.
     */
    public SubToolBar toolBar;
    /**
     * Shows the page's loading, empty, error and prompt states, when the page style has a state
     * view.
     */
    public LoadingStateHelper loadingStateHelper;
    /**
     * The pull-to-refresh frame, when the page style has one.
     */
    public n ptrLayout;

    /**
     * The view the content layout is inflated into: the NGStateView when the style has one,
     * otherwise a FrameLayout.
     */
    private ViewGroup contentLayer;

    /**
     * How the page loads its pages, as configureSubFragment set it.
     */
    private final SubFragmentConfig subFragmentConfig = new SubFragmentConfig();

    /**
     * The state the page keeps across its re-creation: what saveStateBundle hands to the saved
     * instance state, set again from it by the page.
     */
    protected Bundle fragmentState;

    /**
     * Sets which parts the page has (STYLE_* flags); takes effect when its view is built.
     */
    public final void setPageStyle(int style) {
        // Read only while building the view, so a change after onCreateView has run has no effect
        // on this page's view.
        this.pageStyle = style;
    }

    /**
     * The kind of list the page shows, by the number the app gives it (18: a category's games).
     */
    public int pageType;

    public final void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Builds the page's content; call {@link #setContentLayout(int)} here.
     */
    protected abstract void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Sets up the toolbar, when the page has one.
     */
    protected void initSubToolBar(SubToolBar toolBar) {
    }

    /**
     * Sets up the pull-to-refresh frame, when the page has one.
     */
    protected void initPtrFrame(n frame) {
    }

    /**
     * Sets how the page loads its pages; called once, before the view is built.
     */
    protected void configureSubFragment(SubFragmentConfig config) {
    }

    /**
     * Loads the first page; called once the view is built when the config loads by itself.
     */
    protected void loadFirstPage() {
        // Goes through loadPage, so it does nothing when the config has no callback.
        loadPage(1);
    }

    /**
     * Hands the page number to the config's callback; later pages only when loading more is on.
     */
    protected final void loadPage(int page) {
        // Example: with a callback and loadMoreEnabled false, page 1 is passed on but page 2 is
        // dropped; with no callback nothing is.
        if (subFragmentConfig.callback != null && (page <= 1 || subFragmentConfig.loadMoreEnabled)) {
            subFragmentConfig.callback.onLoadPage(page);
        }
    }

    /**
     * The state to keep in the saved instance state; fragmentState by default.
     */
    protected Bundle saveStateBundle() {
        // Null unless the subclass sets fragmentState or overrides this.
        return fragmentState;
    }

    /**
     * Brings the page's list back to its top.
     */
    public void scrollToTop() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView stays set after the first call, so later calls reuse the built view and skip
        // every step below, including configuration, onInitView and the first load.
        if (rootView == null) {
            // Runs first because refreshEnabled and autoLoad are read further down.
            configureSubFragment(subFragmentConfig);
            Activity activity = getActivity();
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            rootView = root;
            // The toolbar is added first at its own height, so it stays above the content in the
            // vertical layout.
            if ((pageStyle & STYLE_TOOLBAR) != 0) {
                toolBar = new SubToolBar(activity);
                root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                initSubToolBar(toolBar);
            }
            if ((pageStyle & STYLE_STATE_VIEW) != 0) {
                NGStateView stateView = new NGStateView(activity);
                // The state view is handed to the superclass and wrapped in loadingStateHelper,
                // which stays null for styles without it.
                setStateView(stateView);
                loadingStateHelper = new LoadingStateHelper(stateView);
                contentLayer = stateView;
            } else {
                // Without a state view a FrameLayout is the content area, so setContentLayout has
                // a parent either way.
                contentLayer = new FrameLayout(activity);
            }
            // Height 0 with weight 1 gives the content all the space the toolbar leaves.
            LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            if ((pageStyle & STYLE_PULL_TO_REFRESH) != 0) {
                n frame = new n(activity);
                ptrLayout = frame;
                // The config's refreshEnabled turns the n view on or off once, when it is built.
                frame.setEnabled(subFragmentConfig.refreshEnabled);
                // The content area fills the n view, which then takes the remaining space in the
                // column.
                frame.addView(contentLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                root.addView(frame, fill);
                initPtrFrame(frame);
            } else {
                root.addView(contentLayer, fill);
            }
            // contentLayer exists by now, so onInitView can call setContentLayout.
            onInitView(inflater, container, savedInstanceState);
            if (subFragmentConfig.autoLoad) {
                // Loads only after onInitView, so the content the subclass set up is in place when
                // page 1 is requested.
                loadFirstPage();
            }
        }
        // The superclass gets the call with rootView already set.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows the layout as the page's content.
     */
    public final void setContentLayout(int layoutId) {
        // Attaches the inflated layout to contentLayer; called before onCreateView has built it,
        // there is no parent to attach to.
        LayoutInflater.from(getActivity()).inflate(layoutId, contentLayer, true);
    }

    /**
     * How the host window resizes for the soft keyboard while the page is shown.
     */
    public final void setSoftInputMode(int mode) {
        Activity activity = getActivity();
        // A page not attached to an activity leaves the window mode alone.
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    /**
     * The states of the page's state view.
     */
    public static final class LoadingStateHelper {
        private final NGStateView stateView;

        LoadingStateHelper(NGStateView stateView) {
            this.stateView = stateView;
        }

        public NGStateView getStateView() {
            return stateView;
        }

        public void showLoading() {
            stateView.setViewState(NGStateView.ContentState.LOADING, null);
        }

        public void showContent() {
            stateView.setViewState(NGStateView.ContentState.CONTENT, null);
        }

        public void showEmpty() {
            stateView.setViewState(NGStateView.ContentState.EMPTY, null);
        }

        /**
         * The error state, in its offline form when there is no network.
         */
        public void showError() {
            // Asks NetworkUtil on each call, so the offline form follows the network at the time
            // of the error.
            stateView.showError(NetworkUtil.getNetworkType(stateView.getContext())
                    == NetworkType.UNAVAILABLE);
        }

        /**
         * A prompt: message, image and a button that calls the listener.
         */
        public void showPrompt(String message, String buttonText, Drawable drawable, View.OnClickListener listener) {
            // Drawable, button text and listener are set before the state changes, so they are in
            // place when the GENERAL state is set with the message.
            stateView.setGeneralDrawable(drawable);
            stateView.setButtonText(buttonText);
            stateView.setOnButtonClickListener(listener);
            stateView.setViewType(NGStateView.ViewType.TYPE_WITH_BUTTON_SUB);
            stateView.setViewState(NGStateView.ContentState.GENERAL, message);
        }

        /**
         * Tapping the error state calls the listener.
         */
        public void setOnErrorRetryListener(View.OnClickListener listener) {
            stateView.setOnRetryClickListener(listener);
        }
    }
}
