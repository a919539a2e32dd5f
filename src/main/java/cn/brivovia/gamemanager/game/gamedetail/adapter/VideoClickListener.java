/*
 * Plays a tapped video from the screenshot row in the shared static NativeGameDetail.videoPlayer,
 * attaching it to the tapped view's parent and passing the index of the detail row that holds the
 * view. rowOf climbs the view tree to the RecyclerView directly inside NativeGameDetail and asks
 * it for the adapter position of the ancestor it reached that list through.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail;
import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * A tap on a video among the screenshots plays it in place, in the detail list's player.
 */
final class VideoClickListener implements View.OnClickListener {

    final GameImageAdapter adapter;
    final int position;

    VideoClickListener(GameImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // position is fixed when the listener is made, so it must still be a valid index into
        // images when the tap arrives.
        GameImage image = adapter.images.get(position);
        // With no player, or a parent that is not a ViewGroup, nothing is played or logged.
        if (NativeGameDetail.videoPlayer == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }
        NativeGameDetail.videoPlayer.play((ViewGroup) view.getParent(), image.videoUrl, rowOf(view));
        StatAggregator.getInstance().recordFourFields("btn_playvideo", "zq_xq", String.valueOf(adapter.layoutType),
                String.valueOf(position));
    }

    /**
     * The position in the detail list of the row holding view, or -1.
     */
    private static int rowOf(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            // Only the RecyclerView whose own parent is NativeGameDetail stops the climb; any
            // other RecyclerView on the way is passed over.
            if (parent instanceof RecyclerView && ((View) parent).getParent() instanceof NativeGameDetail) {
                return ((RecyclerView) parent).getChildAdapterPosition(child);
            }
            // child trails parent by one step, so at the match it is the direct child that
            // getChildAdapterPosition expects.
            child = (View) parent;
            parent = parent.getParent();
        }
        // Reached when no such list is an ancestor, for instance a detached view; the player is
        // then given -1.
        return -1;
    }
}
