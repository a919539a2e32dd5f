/*
 * Applies the order picked in the sort dialog to the thread list and to the header label.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.modules.forum.model.pojo.TextListItem;
import cn.brivovia.modules.forum.view.widget.ListSelectDialog;

/**
 * An order picked in the sort dialog (row 0 publish time, 1 reply time, 2 heat) reloads the list
 * in that order and shows it in the header.
 */
final class SortSelectedListener implements ListSelectDialog.OnItemSelectedListener {

    final ThemeFlowBaseFragment fragment;

    SortSelectedListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, Object item) {
        // The row number is stored unchanged as the sort type, so the dialog's rows must keep this
        // order.
        fragment.sortType = position;
        // The label changes only for a TextListItem row; other items still reorder the list.
        if (fragment.sortTV != null && item instanceof TextListItem) {
            fragment.sortTV.setText(((TextListItem) item).text);
            fragment.sortTV.setSelected(false);
        }
        fragment.changeSortType(position);
        // The event name carries the row, e.g. "btn_sort2" for heat.
        fragment.statForumAction("btn_sort" + position);
    }
}
