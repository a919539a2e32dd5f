/*
 * Manages one NGVideoView for the game detail list. play builds a view, adds it full size to the
 * given row container, records the row in the static NativeGameDetail.selectedIndex and starts the
 * video. stop releases the view, detaches it and clears that index. The list reads the same static
 * index, so every play and stop changes which row it sees as playing. onNetworkChanged pauses
 * through the same view.
 */
package cn.brivovia.gamemanager.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.uilib.generic.video.NGVideoView;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Plays one video at a time inside a row of the game detail list: the video view is put into the
 * row's container over the cover and taken out again when the video stops. The list's selected
 * index is the row playing (-1: none); playCallback is told when playing starts and stops.
 */
public class VideoPlayer {

    /**
     * Told when the player starts and stops playing.
     */
    public interface PlayCallback {
        void onPlayStart();

        void onPlayStop();
    }

    /**
     * Used both to build the video view and for the network checks.
     */
    private final Context context;
    /**
     * Null whenever no video is in a row; isPlaying and pause rely on that.
     */
    public NGVideoView videoView;
    /**
     * The row the current view was added to, kept so stop can remove the view again.
     */
    public ViewGroup playerContainer;
    public PlayCallback playCallback;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * What this player registered to hear of network changes; unregistered when the page goes.
     */
    public NotificationListener registeredListener;

    public VideoPlayer(Context context) {
        this.context = context;
    }

    /**
     * Plays url in container (the list row at listIndex), stopping any video playing elsewhere.
     */
    public void play(ViewGroup container, String url, int listIndex) {
        // Stopping first releases any earlier view, so at most one exists. This also happens when
        // the network check below fails, so the old video ends and the index stays -1.
        stop();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            CommonUtil.showToast(R.string.txt_network_fail_1);
            return;
        }
        videoView = new NGVideoView(context);
        playerContainer = container;
        container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Set before start so the list knows the row while the video is still loading.
        NativeGameDetail.selectedIndex = listIndex;
        videoView.setVideoPath(url);
        videoView.start();
        if (playCallback != null) {
            playCallback.onPlayStart();
        }
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Stops the video and takes its view out of the row.
     */
    public void stop() {
        if (videoView != null) {
            // The view is released before it is detached from its row.
            videoView.release(true);
            if (playerContainer != null) {
                playerContainer.removeView(videoView);
            }
            videoView = null;
            // onPlayStop fires only when a view was really stopped, while the index is cleared in
            // every case.
            if (playCallback != null) {
                playCallback.onPlayStop();
            }
        }
        NativeGameDetail.selectedIndex = -1;
    }

    /**
     * The network changed: a video playing over the mobile network pauses, with a word why.
     */
    public void onNetworkChanged() {
        // Only a video playing over the mobile network is paused; a change to any other network
        // does not resume it.
        if (isPlaying() && NetworkUtil.getInstance(context).isMobileNetwork()) {
            pause();
            CommonUtil.showToast(R.string.game_detail_video_mobile_paused);
        }
    }
}
