/*
 * Shows the title header of an index child panel. It sets the text, decides whether the "more"
 * view shows from the panel types, URL and column id, and trims the top padding when one type-21
 * panel follows another type-21 or type-23 panel. A tap on "more" goes to TitleMoreClickListener.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelTitle;
import cn.brivovia.library.util.CommonUtil;

public final class IndexChildTitleViewHolder extends BaseListViewHolder {
    @Override
    public final void bind(AbsPanelData absPanelData) {
        bindTitle((ChildPanelTitle) absPanelData);
    }

    public IndexChildTitleViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    private void bindTitle(ChildPanelTitle childPanelTitle) {
        super.bind(childPanelTitle);
        setTitle(childPanelTitle.panelTitle);
        // "More" shows for types 6, 5 or 17 with a non-empty URL, for type 21 always, and for type
        // 19 with a non-empty columnId. For example, type 21 with an empty URL still shows it,
        // while type 5 with an empty URL hides it.
        if ((!TextUtils.isEmpty(childPanelTitle.panelUrl) && (childPanelTitle.parentPanelType == 6 || childPanelTitle.parentPanelType == 5 || childPanelTitle.parentPanelType == 17) || childPanelTitle.parentPanelType == 21) || (childPanelTitle.parentPanelType == 19 && !TextUtils.isEmpty(childPanelTitle.columnId))) {
            this.titleMoreView.setVisibility(View.VISIBLE);
        } else {
            this.titleMoreView.setVisibility(View.GONE);
        }
        int padding = CommonUtil.dpToPx(this.itemView.getContext(), 10.0f);
        // Example: a panelType 21 title after a type 23 panel gets only 10dp of bottom padding;
        // any other case gets 10dp at the top and bottom.
        if (childPanelTitle.panelType != 21 || (childPanelTitle.prePanelType != 21 && childPanelTitle.prePanelType != 23)) {
            setHeaderPadding(0, padding, 0, padding);
        } else {
            setHeaderPadding(0, 0, 0, padding);
        }
    }

    @Override
    protected final View.OnClickListener getMoreClickListener() {
        return new TitleMoreClickListener(this);
    }

    @Override
    protected final boolean isMoreVisible() {
        // This reports false to the base class, while bindTitle sets titleMoreView's visibility
        // directly.
        return false;
    }
}
