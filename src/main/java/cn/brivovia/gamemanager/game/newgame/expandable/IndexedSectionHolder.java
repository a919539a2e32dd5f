/*
 * Section header that hides its divider on the first section, using the index the adapter passes
 * to bindWithIndex.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.view.View;
import android.view.ViewGroup;

/**
 * A numbered section header (e.g. a release day): the first section goes without the divider
 * that sets the others off from the games above them.
 */
public class IndexedSectionHolder extends SectionHeaderHolder {

    public IndexedSectionHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bindWithIndex(Object data, int index) {
        bind(data);
        // Every other index shows the divider again, so a recycled header from index 0 does not
        // keep it hidden.
        dividerView.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }
}
