package cn.brivovia.gamemanager.home.index.view;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleNGMediaController this$0;
    int progress;
    boolean progressChanged;

    ProgressSeekListener(SimpleNGMediaController simpleNGMediaController) {
        this.this$0 = simpleNGMediaController;
        this.progress = 0;
        this.progressChanged = false;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.this$0.player != null) {
            // The controller stays up for the whole drag, and removing message 2 stops
            // updateProgress from running while isSeeking is true.
            this.this$0.show(3600000);
            this.this$0.isSeeking = true;
            this.this$0.handler.removeMessages(2);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (this.this$0.player != null && z) {
            // The bar is treated as 0..1000: with duration 90000, 250 maps to 22500. Long math
            // keeps i * duration from overflowing int.
            this.progress = (int) ((((long) i) * ((long) this.this$0.player.getDuration())) / 1000L);
            this.progressChanged = true;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.this$0.player != null) {
            if (this.progressChanged) {
                this.this$0.player.seekTo(this.progress);
                this.progressChanged = false;
                if (this.this$0.currentTimeView != null) {
                    this.this$0.currentTimeView.setText(this.this$0.stringForTime(this.progress));
                }
            }
            this.this$0.isSeeking = false;
            this.this$0.updateProgress();
            this.this$0.refreshPlayState();
            this.this$0.show(3000);
            this.this$0.onSeekFinished(true);
            // Restarts the progress loop that onStartTrackingTouch removed.
            this.this$0.handler.sendEmptyMessage(2);
        }
    }
}
