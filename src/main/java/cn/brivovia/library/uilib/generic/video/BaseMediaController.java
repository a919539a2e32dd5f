/*
 * Base of the video controls. NGVideoView calls the abstract onPlay* and onBuffering hooks as
 * playback changes, and subclasses report user actions through controlListener.
 * NGVideoView.setMediaController fills the player field, and the view reads mute whenever a stream
 * becomes prepared.
 */
package cn.brivovia.library.uilib.generic.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The controls laid over an NGVideoView (set with NGVideoView.setMediaController, which makes the
 * view the controller's player). The view tells the controller what the playback does through the
 * onPlay* hooks; the controller tells its control listener what the user did.
 */
public abstract class BaseMediaController extends FrameLayout {

    /**
     * Told of the user's actions on the controls.
     */
    public interface ControlListener {
        void onPlayClick();

        void onPauseClick();

        void onMuteClick();

        void onReplay();

        void onProgressDragStart();

        void onProgressDragEnd();

        /**
         * The user agreed to play over mobile data.
         */
        void onConfirmMobilePlay();

        void onCancelMobilePlay();
    }

    /**
     * Null until the controller is set on an NGVideoView.
     */
    public NGVideoView player;
    public ControlListener controlListener;
    /**
     * NGVideoView applies this again once a video is prepared, so a mute set earlier still takes
     * effect.
     */
    public boolean mute;
    /**
     * True in the full-screen player.
     */
    public boolean fullScreen;

    public BaseMediaController(Context context) {
        super(context);
    }

    public BaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the sound off (mute) or on.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
        // Before the controller is attached only the field changes; the view applies it later,
        // when the video is prepared.
        if (player != null) {
            player.setMute(mute);
        }
    }

    public abstract void onPlayStart();

    public abstract void onPlayPause();

    public abstract void onPlayComplete();

    public abstract void onPlayError();

    /**
     * Called with true at MEDIA_INFO_BUFFERING_START and with false at MEDIA_INFO_BUFFERING_END.
     */
    public abstract void onBuffering(boolean buffering);
}
