/*
 * Builds the category list's rows by choosing a holder from each item's viewType, and turns attach
 * and detach events into onShow and onHide calls on the holders. Rows use those calls to start and
 * stop their own exposure tracking. The RecyclerView callbacks and the base adapter's holder
 * callbacks both forward to the same pair of methods.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.category.surface.model.CategoryBaseData;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

import java.util.List;

public final class CategoryAdapter extends BaseRecyclerAdapter {

    public CategoryAdapter(Context context, List dateList) {
        super(context, dateList);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).onShow();
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ((BaseViewHolder) holder).onHide();
    }

    @Override
    public final BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // viewType 1 gives a wrapping row of subcategory tiles and 2 gives a titled row of games.
        // Any other value, such as 0, falls back to DefaultViewHolder, which adds no binding of
        // its own, so unknown data still gets a row.
        switch (viewType) {
            case 1:
                holder = new CategoryNormalHolder(parent);
                break;
            case 2:
                holder = new CategoryGroupHolder(parent);
                break;
            default:
                holder = new DefaultViewHolder(parent);
        }
        return holder;
    }

    @Override
    public final int getItemType(int position) {
        // Every list item must be a CategoryBaseData; any other item makes this cast throw.
        CategoryBaseData data = (CategoryBaseData) getItem(position);
        return data.viewType;
    }


    final class DefaultViewHolder extends BaseViewHolder {

        public DefaultViewHolder(ViewGroup parent) {
            super(parent);
        }

    }

    @Override
    public final void onHolderAttached(BaseViewHolder holder) {
        holder.onShow();
    }


    @Override
    public final void onHolderDetached(BaseViewHolder holder) {
        holder.onHide();
    }

}
