/*
 * A plain ListAdapter over a list of DiscoveryItemModel entries. Owners clear and add entries,
 * then call notifyChanged on dataObserver, and getView binds each cell's icon, title and new-mark
 * from its entry. It keeps its own observer set rather than extending a base adapter, so
 * registering and unregistering go through the lazily made dataObserver.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.library.imageloader.NGImageView;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery grid of the "me" tab: one cell per entry, its icon over its title, with a mark
 * when its content changed since the user last saw it.
 */
public class DiscoveryAdapter implements ListAdapter {

    /**
     * The grid's observers, made when the first registers; owners call notifyChanged after
     * changing the entries.
     */
    public DataSetObservable dataObserver;

    private final Context context;
    private final List<DiscoveryItemModel> items = new ArrayList<>();

    public DiscoveryAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        items.clear();
    }

    /**
     * A null list is ignored, leaving the entries as they were.
     */
    public void addItems(List<? extends DiscoveryItemModel> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DiscoveryItemModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and hasStableIds is false, so an entry's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, because with one view type every convertView has
        // this layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.index_discovery_item, parent, false);
        DiscoveryItemModel item = items.get(position);
        ((NGImageView) view.findViewById(R.id.iv_icon)).loadImage(item.getIconUrl(), R.drawable.default_icon_9u);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.name);
        // Visibility is set both ways, because a recycled cell may still carry the mark of the
        // entry it showed before.
        view.findViewById(R.id.v_new_mark).setVisibility(item.hasNew ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Made on first registration, so dataObserver stays null until a grid attaches and callers
        // must check it.
        if (dataObserver == null) {
            dataObserver = new DataSetObservable();
        }
        dataObserver.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering before any registration does nothing.
        if (dataObserver != null) {
            dataObserver.unregisterObserver(observer);
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
