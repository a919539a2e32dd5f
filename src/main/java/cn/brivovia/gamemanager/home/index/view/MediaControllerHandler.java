package cn.brivovia.gamemanager.home.index.view;

import android.os.Handler;
import android.os.Message;

import com.aligame.gamemanager.supreme.R;

final class MediaControllerHandler extends Handler {
    final SimpleNGMediaController this$0;

    MediaControllerHandler(SimpleNGMediaController simpleNGMediaController) {
        this.this$0 = simpleNGMediaController;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.this$0.setControllerVisible(false, false);
                return;
            case 2:
                int position = this.this$0.updateProgress();
                if (!this.this$0.isSeeking && this.this$0.player != null && this.this$0.player.isPlaying()) {
                    // Reschedules to land on the next whole second of playback: at position 2300
                    // the delay is 1000 - 300 = 700. The loop stops while seeking, with no player,
                    // or when paused.
                    sendMessageDelayed(obtainMessage(2), ((long) 1000) - (((long) position) % ((long) 1000)));
                    return;
                }
                return;
            case 3:
                this.this$0.showStateLayout(R.id.ll_loading_layout);
                return;
            case 4:
                this.this$0.setLayoutVisibility(this.this$0.loadingView, 8);
                return;
            case 5:
                this.this$0.show(3000);
                this.this$0.showStateLayout(R.id.ll_error_layout);
                return;
            case 6:
                this.this$0.setControllerVisible(false, false);
                return;
            case 7:
                // In full screen, a tap with hidden controls shows the top bar and the controller.
                // Otherwise, a tap with hidden controls goes to player.onSingleTap. Visible
                // controls ignore it.
                if (this.this$0.fullScreen) {
                    if (this.this$0.controlsView.getVisibility() != 0) {
                        this.this$0.topBar.setVisibility(0);
                        this.this$0.setControllerVisible(true, true);
                        return;
                    }
                    return;
                } else if (this.this$0.controlsView.getVisibility() != 0) {
                    this.this$0.player.onSingleTap();
                    return;
                } else {
                    return;
                }
            case 8:
                this.this$0.setControllerVisible(false, false);
                return;
            default:
                return;
        }
    }
}
