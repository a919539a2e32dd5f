/*
 * Template list page. onInitView shows the subclass layout, searches it for a view of class n and
 * for a RecyclerView, configures what it finds, and then hands over to initView. The model is
 * built lazily by getDataModel, apart from the view setup. A layout without a RecyclerView leaves
 * loadMoreContainer null. A layout without n gets no handler, and frame.a(true, true) is then
 * never called.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.library.uilib.adapter.template.DataModel;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentFooter;

import in.srain.cube.views.ptr.loadmore.LoadMoreRecyclerViewContainer;
import in.srain.cube.views.ptr.loadmore.j;
import in.srain.cube.views.ptr.n;
import in.srain.cube.views.ptr.q;

/**
 * A page showing one list of a data model, inside the page's state view (stateView). The
 * subclass gives its layout (getLayoutId: a pull-to-refresh frame n around a RecyclerView, or just
 * the RecyclerView), its model (createModel) and its refresh handler (createPtrHandler), and sets
 * up its views in initView. The list is put in loadMoreContainer, which asks its handler for the
 * next page when the list reaches its end; a SubFragmentFooter under it shows the load-more state
 * until the subclass sets another footer. Once the views are set up, the pull-to-refresh frame
 * starts a refresh, which loads the first page.
 */
public abstract class AdapterViewFragment extends BizSubFragmentWraper {

    /**
     * The container of the page's list: set its footer, its footer view and its load-more handler.
     */
    public LoadMoreRecyclerViewContainer loadMoreContainer;

    /**
     * Null until getDataModel first runs.
     */
    private DataModel dataModel;

    public AdapterViewFragment() {
        setPageStyle(STYLE_STATE_VIEW);
    }

    protected abstract DataModel createModel();

    protected abstract int getLayoutId();

    /**
     * Styles the default load-more footer.
     */
    protected abstract void bindLoadFooter(SubFragmentFooter loadFooter);

    /**
     * The handler of the page's pull-to-refresh frame; none by default.
     */
    protected q createPtrHandler() {
        return null;
    }

    /**
     * Sets up the layout's pull-to-refresh frame: by default gives it createPtrHandler().
     */
    protected void setupPtrFrame(n ptrFrameLayout) {
        // A null handler leaves the frame as it is; subclasses that need more override this
        // method.
        q handler = createPtrHandler();
        if (handler != null) {
            ptrFrameLayout.a(handler);
        }
    }

    /**
     * Sets up the page's views, once its layout is shown and loadMoreContainer is made.
     */
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * The page's model, made by createModel on first use.
     */
    public final DataModel getDataModel() {
        // If createModel returns null, it is called again on the next call.
        if (dataModel == null) {
            dataModel = createModel();
        }
        return dataModel;
    }

    @Override
    protected final void onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The searches below start from rootView, so the content layout has to be in place first.
        setContentLayout(getLayoutId());
        // Depth-first search, so the first matching view in layout order wins.
        n frame = find(rootView, n.class);
        if (frame != null) {
            setupPtrFrame(frame);
        }
        RecyclerView list = find(rootView, RecyclerView.class);
        if (list != null) {
            // Only a found RecyclerView gets a container and a footer; otherwise loadMoreContainer
            // stays null for initView and for later code.
            loadMoreContainer = wrap(list);
            SubFragmentFooter footer = new SubFragmentFooter(getActivity());
            // The footer is passed twice, as a View and as j; the casts pick the two overloads of
            // a.
            loadMoreContainer.a((View) footer);
            loadMoreContainer.a((j) footer);
            // Styling runs after installation, so bindLoadFooter sees the footer already in the
            // container.
            bindLoadFooter(footer);
        }
        // Runs after the container exists but before the frame call below, so subclass setup comes
        // before the first load.
        initView(inflater, container, savedInstanceState);
        if (frame != null) {
            // the first page loads as a pull to refresh would load it
            frame.a(true, true);
        }
    }

    /**
     * The list's load-more container: the one around it in the layout, or a new one put in its
     * place.
     */
    private LoadMoreRecyclerViewContainer wrap(RecyclerView list) {
        ViewGroup parent = (ViewGroup) list.getParent();
        // A layout that already wraps the list in a LoadMoreRecyclerViewContainer is used as it
        // is.
        if (parent instanceof LoadMoreRecyclerViewContainer) {
            return (LoadMoreRecyclerViewContainer) parent;
        }
        LoadMoreRecyclerViewContainer wrapper = new LoadMoreRecyclerViewContainer(list.getContext());
        // The wrapper takes the list's index and layout params, so the parent keeps its layout: a
        // list at index 1 with params P becomes a wrapper at index 1 with P, and the list fills
        // the wrapper.
        int index = parent.indexOfChild(list);
        ViewGroup.LayoutParams params = list.getLayoutParams();
        parent.removeView(list);
        wrapper.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        parent.addView(wrapper, index, params);
        return wrapper;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // The view itself is tested before its children, so a root of the right type is returned;
        // null means no match anywhere.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                V found = find(group.getChildAt(k), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
