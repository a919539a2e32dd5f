/*
 * Listens for the video view's state changes and flags the activity as seeking when a seek begins;
 * every other state passes with no effect.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.library.uilib.generic.video.NGVideoView;

/**
 * Marks the full-screen player as seeking while a seek runs, so that leaving it then keeps the
 * seek's target as the position.
 */
final class VideoStateListener implements NGVideoView.StateListener {

    final NGVideoViewActivity activity;

    VideoStateListener(NGVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == NGVideoView.STATE_SEEKING) {
            NGVideoViewActivity.markSeeking(activity, true);
        }
    }
}
