/*
 * Applies a category picked in the category dialog to the thread list.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.modules.forum.model.pojo.CategoryListItem;
import cn.brivovia.modules.forum.view.widget.ListSelectDialog;

/**
 * A category picked in the category dialog filters the list by it; the row is remembered for the
 * next time the dialog opens.
 */
final class TypeSelectedListener implements ListSelectDialog.OnItemSelectedListener {

    final ThemeFlowBaseFragment fragment;

    TypeSelectedListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, Object item) {
        // Rows that are not a CategoryListItem are ignored and leave the remembered row unchanged.
        if (item instanceof CategoryListItem) {
            // Stored so that the dialog can reopen on the row the list is filtered by.
            fragment.categorySelection = position;
            fragment.onTypeSelected(((CategoryListItem) item).toType());
        }
    }
}
