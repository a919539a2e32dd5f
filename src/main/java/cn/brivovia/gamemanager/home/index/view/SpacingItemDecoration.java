/*
 * Adds a size_10 bottom gap under certain index list rows, chosen by view type. Game child rows
 * (type 102) get the gap only when their holder reports the last game. All other types get no
 * offset.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexChildGameViewHolder;

import com.aligame.gamemanager.supreme.R;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint = new Paint();
    private int backgroundColor;
    private int dividerColor;
    private int spacing;

    public SpacingItemDecoration(Context context) {
        this.paint.setStrokeWidth(2.0f);
        this.backgroundColor = context.getResources().getColor(R.color.white);
        this.dividerColor = Color.parseColor("#ebebeb");
        this.spacing = (int) context.getResources().getDimension(R.dimen.size_15);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The type is read from the holder, so the offset follows the adapter's type for this
        // position even while views are recycled.
        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
        switch (childViewHolder.getItemViewType()) {
            case 3:
            case 7:
            case 8:
            case 9:
            case 11:
            case 18:
            case 20:
                // size_10 is read from resources on each call and cast to int, which drops any
                // fraction.
                rect.set(0, 0, 0, (int) recyclerView.getResources().getDimension(R.dimen.size_10));
                return;
            case 102:
                // The instanceof check keeps a type-102 holder of another class from being cast.
                // Such a holder gets no gap.
                if ((childViewHolder instanceof IndexChildGameViewHolder) && ((IndexChildGameViewHolder) childViewHolder).isLastGame()) {
                    rect.set(0, 0, 0, (int) recyclerView.getResources().getDimension(R.dimen.size_10));
                    return;
                }
                return;
            // The rect is left as passed in, which RecyclerView zeroes before each decoration, so
            // these rows get no spacing.
            default:
                return;
        }
    }
}
