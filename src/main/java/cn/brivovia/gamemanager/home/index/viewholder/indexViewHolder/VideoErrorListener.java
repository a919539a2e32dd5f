/*
 * On a player error, marks playback as pending so the next prepare starts it through
 * VideoPreparedListener.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoViewHolder2 viewHolder;

    VideoErrorListener(VideoViewHolder2 videoViewHolder2) {
        this.viewHolder = videoViewHolder2;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.viewHolder.playPending = true;
        // Returning false tells MediaPlayer that the error was not handled here.
        return false;
    }
}
