/*
 * Builds a pick-one dialog in code. A ListView backed by SelectAdapter is its whole content, and
 * setItems fills the adapter's own list. A row tap records the row as selected, closes the dialog
 * and then calls the listener with the position and item. Callers get an instance from create, set
 * the items and the listener, then show it. The adapter's selectedIndex stays set after the dialog
 * closes.
 */
package cn.brivovia.modules.forum.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.forum.model.pojo.TextListItem;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing rows of text (TextListItem) to pick one from; the selected row is highlighted.
 * Picking a row closes the dialog and tells {@link #onItemSelectedListener}.
 */
public class ListSelectDialog extends Dialog {

    /**
     * Told which row was picked: its position and the item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position, Object item);
    }

    /**
     * Public and may be null; a tap then only selects the row and closes the dialog.
     */
    public OnItemSelectedListener onItemSelectedListener;
    public final SelectAdapter adapter;

    /**
     * Protected, so subclasses can build on it; create is the public entry point for an Activity.
     */
    protected ListSelectDialog(Context context) {
        super(context);
        adapter = new SelectAdapter(context);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored before dismiss, so the adapter already holds the pick when
                // the listener runs.
                adapter.selectedIndex = position;
                dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(position, adapter.getItem(position));
                }
            }
        });
        setContentView(listView);
        // A tap outside the dialog closes it without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    public static ListSelectDialog create(Activity activity) {
        return new ListSelectDialog(activity);
    }

    /** The rows to pick from (TextListItem or subclasses). */
    public void setItems(List items) {
        // Items are copied into the adapter's own list, so later edits to the caller's list don't
        // reach the dialog; a null list gives an empty dialog.
        adapter.items.clear();
        if (items != null) {
            for (Object item : items) {
                adapter.items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The rows of the dialog; selectedIndex is the highlighted one (-1: none).
     */
    public static final class SelectAdapter extends BaseAdapter {
        final Context context;
        /**
         * Owned by the adapter and filled only through setItems.
         */
        final List<Object> items = new ArrayList<>();
        /**
         * Public so callers can preset the highlighted row; a tap overwrites it.
         */
        public int selectedIndex = -1;

        SelectAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions, so they change whenever the items are replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so any recycled TextView is reused and fully restyled
            // below.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = CommonUtil.dpToPx(context, 14);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER);
            Object item = items.get(position);
            // Items other than TextListItem show String.valueOf, so a null item shows "null".
            row.setText(item instanceof TextListItem ? ((TextListItem) item).text : String.valueOf(item));
            boolean selected = position == selectedIndex;
            row.setSelected(selected);
            // The color is chosen from the selected state on every call, so a recycled row never
            // keeps an old highlight.
            row.setTextColor(context.getResources().getColor(selected ? R.color.forum_list_select_selected : R.color.forum_list_select_normal));
            return row;
        }
    }
}
