/*
 * Maps media player info codes to showing and hiding the controller's loading layout.
 */
package cn.brivovia.gamemanager.video;

import android.media.MediaPlayer;

import cn.brivovia.library.uilib.generic.video.NGVideoView;

/**
 * Shows the full-screen player's loading layout while its video waits for data, and hides it once
 * a frame shows.
 */
final class VideoInfoListener implements NGVideoView.InfoListener {

    final NGVideoViewActivity activity;

    VideoInfoListener(NGVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.mediaController.showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.mediaController.hideLoading();
        }
    }
}
