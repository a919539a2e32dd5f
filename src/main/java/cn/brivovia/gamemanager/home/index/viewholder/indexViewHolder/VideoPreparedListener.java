/*
 * Starts playback once the player is prepared, but only if a start was requested earlier through
 * playPending.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewHolder2 viewHolder;

    VideoPreparedListener(VideoViewHolder2 videoViewHolder2) {
        this.viewHolder = videoViewHolder2;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (this.viewHolder.playPending) {
            this.viewHolder.playPrepared();
            // Cleared after starting so a later prepare does not start playback again.
            this.viewHolder.playPending = false;
        }
    }
}
