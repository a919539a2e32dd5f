/*
 * Adds offsets around each list item: space after every item except the last, plus optional space
 * before the first and after the last. The layout manager's orientation decides whether these go
 * left and right or top and bottom.
 */
package cn.brivovia.library.uilib.generic.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space of space pixels between the items of a linear list, along its orientation; optionally
 * also before the first item and after the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean spaceBeforeFirst;
    private final boolean spaceAfterLast;

    public SpaceItemDecoration(int space, boolean spaceBeforeFirst, boolean spaceAfterLast) {
        this.space = space;
        this.spaceBeforeFirst = spaceBeforeFirst;
        this.spaceAfterLast = spaceAfterLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, such as ones being removed, get no offsets set here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 ? (spaceBeforeFirst ? space : 0) : 0;
        // Example: three items, space 10, both flags false: the items get 10, 10 and 0 after them,
        // so 20px of gaps and none at the ends.
        int after = position == count - 1 ? (spaceAfterLast ? space : 0) : space;
        // Anything other than a horizontal LinearLayoutManager, including a missing layout
        // manager, gets vertical offsets.
        boolean horizontal = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
