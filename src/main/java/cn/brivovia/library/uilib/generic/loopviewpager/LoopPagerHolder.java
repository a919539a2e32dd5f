/*
 * Page contract for LoopPagerAdapter: createView is called once per page, then bind receives the
 * page index reduced by modulo to an item index, together with that item.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.content.Context;
import android.view.View;

/**
 * Makes and binds the view of one page of a looping pager.
 */
public interface LoopPagerHolder {
    View createView(Context context);

    /**
     * Binds the item at position (0-based, within the adapter's items).
     */
    void bind(Context context, int position, Object itemData);
}
