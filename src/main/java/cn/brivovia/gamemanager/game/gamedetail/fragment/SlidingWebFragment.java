/*
 * A web page tab that holds back its first-visible work until its view exists and it is visible to
 * the user. It then runs onFirstVisible once for the life of the instance. onCreateView and
 * setUserVisibleHint both run the check, so whichever of them comes last triggers it. Refresh
 * reloads url in the web view, while title and pageKey answer the TabPage getters.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;
import cn.brivovia.library.uilib.adapter.webFragment.TabPage;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.o;

public class SlidingWebFragment extends SingleWebPageFragment implements TabPage, o {
    private String title;
    public String url;
    private BaseTabFragment parentTab;
    public String pageKey;
    /**
     * Set once onFirstVisible has run and never cleared, even when the view is destroyed and
     * rebuilt.
     */
    private boolean loaded = false;
    /**
     * True between onCreateView and onDestroyView.
     */
    private boolean viewCreated = false;
    private boolean visible = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        viewCreated = true;
        // Covers the case where the page became visible before its view was built.
        onDismiss();
        return onCreateView;
    }

    @Override
    public void onDestroyView() {
        this.viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public final boolean a(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // Returns true only when a web view exists and can still scroll up, which is direction -1.
        return this.webView != null && ViewCompat.canScrollVertically(this.webView, -1);
    }

    @Override
    public final void a(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public final void w_() {
    }

    @Override
    public final void c_(int offset) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.visible = true;
            onDismiss();
            return;
        }
        // Hiding the page only clears visible and never undoes the loaded flag.
        this.visible = false;
    }

    // Runs the first-visible hook once the view exists and the page is visible.
    private void onDismiss() {
        if (this.visible && this.viewCreated && !this.loaded) {
            this.loaded = true;
            onFirstVisible();
        }
    }

    /**
     * Hook for subclasses, empty here. It runs at most once per instance.
     */
    protected void onFirstVisible() {
    }

    @Override
    public final void onRefresh() {
        // Does nothing before the web view exists, and otherwise loads url rather than the page
        // currently shown.
        if (this.webView != null) {
            this.webView.loadUrl(this.url);
        }
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        this.title = title;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public final String getStatPageName() {
        return this.pageKey;
    }

    @Override
    public final void setTabFragment(BaseTabFragment baseTabFragment) {
        this.parentTab = baseTabFragment;
    }
}
