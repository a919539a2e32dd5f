/*
 * Builds a list page on BizSubFragmentWraper. Its final hooks set the content layout and then call
 * initView, pass the toolbar to configToolBar, and store the n frame before calling
 * configPtrFrame. The data model is made lazily on the first getModel call. Page-state methods
 * forward to loadingStateHelper, and load-more methods forward to loadMoreView.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.model.ListDataModel;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;

import in.srain.cube.views.ptr.n;

/**
 * A sub page showing a paged list: the subclass gives its layout (getLayoutId), sets up its views
 * (initView) and makes its data model (createModel); the page's states and the list's load-more
 * footer are switched through the show* methods.
 */
public abstract class SubListFragment extends BizSubFragmentWraper {

    /**
     * The pull-to-refresh frame, once the page has one.
     */
    public n ptrFrame;
    /**
     * The list's load-more footers, when the subclass attaches them.
     */
    public LoadMoreView loadMoreView;

    private ListDataModel model;

    /**
     * Called from getModel rather than at construction, so it can rely on state set up before the
     * first getModel call.
     */
    protected abstract ListDataModel createModel();

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Sets up the toolbar.
     */
    protected void configToolBar(SubToolBar toolBar) {
    }

    /**
     * Sets up the pull-to-refresh frame.
     */
    protected void configPtrFrame(n frame) {
    }

    public final ListDataModel getModel() {
        // The same model is returned from then on, so createModel runs once unless it returns
        // null.
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content layout is set first, so initView runs with the subclass's layout already in
        // place.
        setContentLayout(getLayoutId());
        initView();
    }

    @Override
    protected final void initSubToolBar(SubToolBar toolBar) {
        configToolBar(toolBar);
    }

    @Override
    protected final void initPtrFrame(n frame) {
        // Stored before configPtrFrame, so the field is already set while the subclass configures
        // the frame.
        ptrFrame = frame;
        configPtrFrame(frame);
    }

    public final void setOnRetryListener(View.OnClickListener listener) {
        loadingStateHelper.setOnErrorRetryListener(listener);
    }

    public final void showLoading() {
        loadingStateHelper.showLoading();
    }

    public final void showContent() {
        loadingStateHelper.showContent();
    }

    public final void showEmpty() {
        loadingStateHelper.showEmpty();
    }

    public final void showError() {
        loadingStateHelper.showError();
    }

    public final void showHasMore() {
        // This and the two methods below do nothing until loadMoreView is set.
        if (loadMoreView != null) {
            loadMoreView.showHasMore();
        }
    }

    public final void showNoMore() {
        if (loadMoreView != null) {
            loadMoreView.showNoMore();
        }
    }

    public final void showLoadMoreError() {
        if (loadMoreView != null) {
            loadMoreView.showLoadError();
        }
    }
}
