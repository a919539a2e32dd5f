/*
 * Connects the panel's media controller buttons to VideoViewHolder2. It updates the row's shared
 * NGVideoViewState, starts playback or reports statistics, and ignores drag and replay events.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.library.uilib.generic.video.BaseMediaController;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;

final class VideoControllerListener implements BaseMediaController.ControlListener {
    final VideoViewHolder2 viewHolder;

    VideoControllerListener(VideoViewHolder2 videoViewHolder2) {
        this.viewHolder = videoViewHolder2;
    }

    @Override
    public final void onCancelMobilePlay() {
        // Cancelling mobile-data playback brings the cover back and hides the prompt without
        // setting allowUseMobile, so the prompt appears again on the next cover tap.
        this.viewHolder.imageMask.setVisibility(View.VISIBLE);
        this.viewHolder.mediaController.setMobileTipVisibility(8);
    }

    @Override
    public final void onConfirmMobilePlay() {
        this.viewHolder.mediaController.setMobileTipVisibility(8);
        // The permission is stored in the row's state, so canAutoPlay returns true for this row
        // until that state is replaced.
        this.viewHolder.getVideoState().setAllowUseMobile(true);
        this.viewHolder.startPlayback();
    }

    @Override
    public final void onPauseClick() {
        this.viewHolder.setStoppedByUser(true);
    }

    @Override
    public final void onPlayClick() {
        // The ad click is reported before the play click, the same order a cover tap uses.
        this.viewHolder.reportAdClick();
        this.viewHolder.reportPlayClick();
        this.viewHolder.setStoppedByUser(false);
    }

    @Override
    public final void onMuteClick() {
        NGVideoViewState videoState = this.viewHolder.getVideoState();
        // Copies the controller's current mute flag into the row's state, so onStart in
        // VideoViewListener reapplies it later.
        videoState.setMute(this.viewHolder.mediaController.mute);
    }

    @Override
    public final void onProgressDragStart() {
    }

    @Override
    public final void onProgressDragEnd() {
    }

    @Override
    public final void onReplay() {
    }
}
