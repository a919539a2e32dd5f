/*
 * Builds the header row in code rather than from a layout: a full-width TextView with
 * dimension-resource padding, half of it at the bottom, and a fixed text color. bind shows the
 * title of the row's RecommendColumn and clears the text for any other data.
 */
package cn.brivovia.library.uilib.generic.list.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

import com.aligame.gamemanager.supreme.R;

/**
 * The title row of a column of recommended games.
 */
public class SectionHeaderViewHolder extends ItemViewHolder {

    protected final BaseRecyclerAdapter<?> adapter;
    protected final String sourceName;

    public SectionHeaderViewHolder(ViewGroup parent, BaseRecyclerAdapter<?> adapter, String sourceName) {
        this(newTitleView(parent), adapter, sourceName);
    }

    /**
     * Private so the item view is always the TextView made by newTitleView, which bind casts
     * itemView back to.
     */
    private SectionHeaderViewHolder(TextView titleView, BaseRecyclerAdapter<?> adapter, String sourceName) {
        super(titleView);
        this.adapter = adapter;
        this.sourceName = sourceName;
    }

    private static TextView newTitleView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // With a padding of 24 px the text gets 24 px on the left, top and right and 12 px below;
        // integer division rounds an odd value down.
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.margin_12dp);
        view.setPadding(padding, padding, padding, padding / 2);
        view.setTextColor(parent.getResources().getColor(R.color.color_333333));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Null text clears the view, so a recycled header never keeps a previous column's title.
     */
    @Override
    public void bind(ListItem item) {
        ((TextView) itemView).setText(item.data instanceof RecommendColumn
                ? ((RecommendColumn) item.data).getTitle() : null);
    }
}
