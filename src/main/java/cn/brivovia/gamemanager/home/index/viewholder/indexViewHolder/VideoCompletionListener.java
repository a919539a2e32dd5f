/*
 * Records a finished video as fully watched by storing the player's duration as the row's max
 * played position.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewHolder2 viewHolder;

    VideoCompletionListener(VideoViewHolder2 videoViewHolder2) {
        this.viewHolder = videoViewHolder2;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.viewHolder.getVideoState().setMaxPlayedPosition(mediaPlayer.getDuration());
    }
}
