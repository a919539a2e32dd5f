/*
 * Process-wide singleton, as a single-constant enum, that decides auto-play and pause for video
 * rows in a list. VideoScrollListener fills firstView, secondView and thirdView and the screen
 * bounds, then calls checkVideoPlay for each row with the other two as neighbours. A row may start
 * once it lies fully inside the band between topBound and bottomBound and no neighbour is playing,
 * and it pauses once its middle reaches topBound or higher. The stored bounds and views are shared
 * by every list that uses this instance.
 */
package cn.brivovia.gamemanager.home.index.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.VideoViewHolder2;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;

import com.aligame.gamemanager.supreme.R;

public enum VideoScrollPlayer {
    INSTANCE;

    /**
     * Screen-space y coordinates of the play band, set once by the listener; 0 in bottomBound
     * means they have not been measured yet.
     */
    int topBound;
    int bottomBound;
    public RecyclerView.OnScrollListener scrollListener;
    View firstView;
    View secondView;
    View thirdView;

    /**
     * 视频完整可见且其他视频未播放时自动播放，视频中线滑过顶部边界时暂停
     */
    void checkVideoPlay(RecyclerView recyclerView, View itemView, View otherView, View anotherView) {
        View video = itemView.findViewById(R.id.video_view);
        // Each view passed in must belong to a VideoViewHolder2, because every holder is cast to
        // that type without a check.
        boolean otherPlaying = otherView != null && ((VideoViewHolder2) recyclerView
                .getChildViewHolder(otherView)).isPlaying();
        boolean anotherPlaying =
                anotherView != null && ((VideoViewHolder2) recyclerView.getChildViewHolder(anotherView)).isPlaying();
        boolean neighborPlaying = otherPlaying || anotherPlaying;
        int[] loc = new int[2];
        video.getLocationOnScreen(loc);
        int v3Bottom = loc[1] + video.getHeight();
        int center = loc[1] + video.getHeight() / 2;
        VideoViewHolder2 holder;
        // The bounds are exclusive: with topBound 320 and bottomBound 1200, a video at y=400 with
        // height 300 ends at 700 and may start playing.
        if (v3Bottom < bottomBound && loc[1] > topBound && !neighborPlaying) {
            holder = (VideoViewHolder2) recyclerView.getChildViewHolder(itemView);
            NGVideoViewState videoState = holder.getVideoState();
            // Playback starts only if the user did not stop this video, and on a mobile network
            // only if mobile use was allowed for it.
            if (!videoState.isStopByUser() && (!NetworkUtil.getInstance(BrivoViaClientApplication
                    .getInstance()).isMobileNetwork()
                    || videoState.isAllowUseMobile())) {
                holder.startPlayback();
            }
        } else if (center <= topBound) {
            holder = (VideoViewHolder2) recyclerView.getChildViewHolder(itemView);
            if (holder.videoView.isPlaying()) {
                holder.videoView.pause();
                // The controller is shown for 3000 ms along with the pause.
                holder.mediaController.show(3000);
            }
        }
    }
}
