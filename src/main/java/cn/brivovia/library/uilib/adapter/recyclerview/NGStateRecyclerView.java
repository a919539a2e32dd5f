/*
 * Builds a RecyclerView in its constructor and adds it as a child that fills the NGStateView.
 * Layout manager, adapter, item animator and scroll listener calls are forwarded to it, and
 * getRecyclerView gives direct access for anything else.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

/**
 * A state view whose content is a recycler view.
 */
public class NGStateRecyclerView extends NGStateView {

    private final RecyclerView recyclerView;

    public NGStateRecyclerView(Context context) {
        this(context, null);
    }

    public NGStateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Added at construction, so the recycler view exists before any forwarding call; a
        // RecyclerView lays out no rows until a layout manager is set.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }
}
