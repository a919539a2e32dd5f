/*
 * Turns drags on the progress SeekBar into player seeks and works with MediaControllerHandler's
 * code-2 tick. A drag start sets isSeeking and removes pending ticks so the bar is not moved under
 * the finger. Progress changes made by the user only store a target position. The drag end seeks,
 * refreshes the UI and sends code 2 to restart the tick loop.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleNGMediaController controller;
    /**
     * Target position from the last user move, in the player's duration units. It is only used
     * when progressChanged is set.
     */
    int progress;
    /**
     * Set by a user move and cleared after the seek, so a touch that never moves the bar does not
     * seek.
     */
    boolean progressChanged;

    ProgressSeekListener(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
        this.progress = 0;
        this.progressChanged = false;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.controller.player != null) {
            // 3600000 keeps the controls up far longer than the 3000 used once the drag ends.
            this.controller.show(3600000);
            this.controller.isSeeking = true;
            this.controller.handler.removeMessages(2);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.controller.player != null && fromUser) {
            // The bar is treated as 0..1000: with duration 90000, 250 maps to 22500. Long math
            // keeps progress * duration from overflowing int.
            this.progress = (int) ((((long) progress) * ((long) this.controller.player.getDuration())) / 1000L);
            this.progressChanged = true;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.controller.player != null) {
            // The seek happens once, at release, not on each move during the drag.
            if (this.progressChanged) {
                this.controller.player.seekTo(this.progress);
                this.progressChanged = false;
                if (this.controller.currentTimeView != null) {
                    this.controller.currentTimeView.setText(this.controller.stringForTime(this.progress));
                }
            }
            // isSeeking is cleared before updateProgress and before code 2 is sent, because the
            // handler's tick stops rescheduling while it is set.
            this.controller.isSeeking = false;
            this.controller.updateProgress();
            this.controller.refreshPlayState();
            this.controller.show(3000);
            this.controller.onSeekFinished(true);
            this.controller.handler.sendEmptyMessage(2);
        }
    }
}
