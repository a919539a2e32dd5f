/*
 * Inflates newgame_section_title and looks up its title text and divider once, in the constructor.
 * bind then sets the title from a TitleItemData.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.TitleItemData;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

import com.aligame.gamemanager.supreme.R;

/**
 * A section header of an expandable game list: its title.
 */
public class SectionHeaderHolder extends BaseViewHolder<Object> {

    protected final TextView titleView;
    /**
     * Shown or hidden by subclasses such as IndexedSectionHolder; this class never changes its
     * visibility.
     */
    protected final View dividerView;

    public SectionHeaderHolder(ViewGroup parent) {
        super(parent, R.layout.newgame_section_title);
        titleView = findView(R.id.tv_section_title);
        dividerView = findView(R.id.section_divider);
    }

    @Override
    public void bind(Object data) {
        // Other data leaves the previous title on a reused holder.
        if (data instanceof TitleItemData) {
            titleView.setText(((TitleItemData) data).title);
        }
    }
}
