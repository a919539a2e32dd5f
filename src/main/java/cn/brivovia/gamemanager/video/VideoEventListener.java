/*
 * Keeps the activity's videoState in step with the video view: on prepare it applies the saved
 * mute, position and playing flag, and on completion or error it records that playback stopped.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.library.uilib.generic.video.NGVideoView;

/**
 * Puts the full-screen video where the list's player left it: at its position and mute, playing
 * if it was playing; a video that ends shows the controls' end layout (see the controller).
 */
final class VideoEventListener implements NGVideoView.EventListener {

    final NGVideoViewActivity activity;

    VideoEventListener(NGVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.mediaController.setMute(activity.videoState.isMute());
        // A saved position of 0 means the start, so no seek is made.
        if (activity.videoState.getPosition() > 0) {
            activity.videoView.seekTo(activity.videoState.getPosition());
        }
        if (activity.videoState.isPlaying()) {
            activity.videoView.start();
        }
    }

    @Override
    public void onCompletion() {
        // Reset to 0 so a later prepare starts from the beginning instead of seeking to the end.
        activity.videoState.setPosition(0);
        activity.videoState.setPlaying(false);
    }

    @Override
    public void onError(int what) {
        // The position is kept on error; only the playing flag is cleared.
        activity.videoState.setPlaying(false);
    }
}
