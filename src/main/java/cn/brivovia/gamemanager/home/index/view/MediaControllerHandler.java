/*
 * Runs the media controller's UI steps by message code on the thread this Handler is bound to.
 * Codes 1, 6 and 8 hide the controls. Code 2 drives a self-rescheduling progress tick, and
 * ProgressSeekListener stops and restarts that tick around a drag. Codes 3, 4 and 5 switch the
 * loading and error layouts, and code 7 handles a tap.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.aligame.gamemanager.supreme.R;

final class MediaControllerHandler extends Handler {
    final SimpleNGMediaController controller;

    MediaControllerHandler(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.controller.setControllerVisible(false, false);
                return;
            case 2:
                // The next tick is timed to land on the next whole second. If updateProgress
                // returns 2350, the delay is 1000 - 350 = 650.
                int position = this.controller.updateProgress();
                // The loop stops for good once a seek is in progress, the player is gone or
                // playback is paused. It restarts only when code 2 is sent again.
                if (!this.controller.isSeeking && this.controller.player != null && this.controller.player.isPlaying()) {
                    sendMessageDelayed(obtainMessage(2), 1000 - position % 1000);
                    return;
                }
                return;
            case 3:
                this.controller.showStateLayout(R.id.ll_loading_layout);
                return;
            case 4:
                this.controller.setLayoutVisibility(this.controller.loadingView, View.GONE);
                return;
            case 5:
                // Error: show is called with 3000 before the error layout is shown, so the
                // controls appear along with it.
                this.controller.show(3000);
                this.controller.showStateLayout(R.id.ll_error_layout);
                return;
            case 6:
                this.controller.setControllerVisible(false, false);
                return;
            case 7:
                // Tap: in full screen, hidden controls are shown with the top bar. In the inline
                // view, hidden controls pass the tap to the player. If the controls are already
                // visible, either way does nothing.
                if (this.controller.fullScreen) {
                    if (this.controller.controlsView.getVisibility() != View.VISIBLE) {
                        this.controller.topBar.setVisibility(View.VISIBLE);
                        this.controller.setControllerVisible(true, true);
                        return;
                    }
                    return;
                } else if (this.controller.controlsView.getVisibility() != View.VISIBLE) {
                    this.controller.player.onSingleTap();
                    return;
                } else {
                    return;
                }
            case 8:
                this.controller.setControllerVisible(false, false);
                return;
            default:
                return;
        }
    }
}
