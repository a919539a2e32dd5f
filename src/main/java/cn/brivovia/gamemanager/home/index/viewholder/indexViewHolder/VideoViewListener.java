/*
 * Reacts to the video player's stop, start and detach events for a VideoViewHolder2 row. It
 * reports watched time, reapplies the saved mute setting, and keeps the row's state when the view
 * leaves the window.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.media.MediaPlayer;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.video.NGVideoView;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;

final class VideoViewListener implements NGVideoView.PlaybackListener {
    final VideoViewHolder2 viewHolder;

    VideoViewListener(VideoViewHolder2 videoViewHolder2) {
        this.viewHolder = videoViewHolder2;
    }

    @Override
    public final void onStop(MediaPlayer mediaPlayer) {
        NGVideoViewState videoState = this.viewHolder.getVideoState();
        // The current position goes through setMaxPlayedPosition and the stored value is read
        // back; a stored value of 0 sends no "tj_sp_duration" report.
        videoState.setMaxPlayedPosition(mediaPlayer.getCurrentPosition());
        long maxPlayedPosition = videoState.getMaxPlayedPosition();
        if (maxPlayedPosition != 0) {
            PanelVideo panelVideo = (PanelVideo) this.viewHolder.panelData;
            StatAggregator.getInstance().recordFourFields("tj_sp_duration", String.valueOf(maxPlayedPosition), String.valueOf(panelVideo.adpId), String.valueOf(panelVideo.admId));
        }
    }

    @Override
    public final void onStart() {
        this.viewHolder.mediaController.setMute(this.viewHolder.getVideoState().isMute());
    }

    @Override
    public final void onDetached() {
        // A playing video is saved and released; a stopped one only gets its cover back.
        if (this.viewHolder.videoView.isPlaying()) {
            this.viewHolder.saveState();
            this.viewHolder.fromFullscreen = true;
            return;
        }
        this.viewHolder.imageMask.setVisibility(View.VISIBLE);
    }
}
