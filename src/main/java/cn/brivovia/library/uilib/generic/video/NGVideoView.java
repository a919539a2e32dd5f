/*
 * Drives one MediaPlayer per opened path through the STATE_* values, and every change goes through
 * setState, so stateListener hears only real changes. setVideoPath releases the old player, makes
 * a new one with its callbacks and prepares it asynchronously. A start before preparation only
 * sets startWhenPrepared, which the prepared callback then honours. The SurfaceView callbacks
 * attach or detach the display as the surface comes and goes, so a path may be set before the
 * surface exists. Each playback event goes out to the controller hooks, the raw MediaPlayer
 * listeners and the simpler listener interfaces.
 */
package cn.brivovia.library.uilib.generic.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * A video player view: a surface for the picture, a MediaPlayer for the stream, and optional
 * controls on top (setMediaController). The playback's progress goes to the controls and to the
 * listeners below; currentState is one of the STATE_* values.
 */
public class NGVideoView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Ordered so that isPrepared treats every value from STATE_PREPARED up as usable: PLAYING,
     * PAUSED, COMPLETED and SEEKING all count as prepared, and ERROR at -1 never does.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_SEEKING = 6;

    /**
     * Told when playback starts, stops (pause, completion, release) and the view is detached.
     */
    public interface PlaybackListener {
        void onStart();

        void onStop(MediaPlayer mediaPlayer);

        void onDetached();
    }

    /**
     * Told of the stream's main events.
     */
    public interface EventListener {
        void onPrepared();

        void onCompletion();

        void onError(int what);
    }

    /**
     * Told of the player's information events (MediaPlayer.MEDIA_INFO_*).
     */
    public interface InfoListener {
        void onInfo(int what, int extra);
    }

    /**
     * Told each time currentState changes.
     */
    public interface StateListener {
        void onStateChanged(int state);
    }

    /**
     * Written only by setState, apart from this initial value.
     */
    public int currentState = STATE_IDLE;
    /**
     * Raw MediaPlayer listeners, called alongside the interfaces below for the same events.
     */
    public MediaPlayer.OnPreparedListener onPreparedListener;
    /**
     * Its return value becomes the player's answer to onError; when it is null, the error counts
     * as handled.
     */
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public PlaybackListener playbackListener;
    public EventListener eventListener;
    public InfoListener infoListener;
    public StateListener stateListener;

    private final SurfaceView surfaceView;
    /**
     * Null until the surface exists and again after it is destroyed.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Null before setVideoPath and after release.
     */
    private MediaPlayer mediaPlayer;
    private BaseMediaController controller;
    /**
     * Set by start before the player is prepared. The prepared callback then plays; pause,
     * completion, errors and release(true) clear it.
     */
    private boolean startWhenPrepared;
    /**
     * -1 when no seek is running; otherwise the target in milliseconds, returned by
     * getSeekPosition until the seek completes.
     */
    private int seekPosition = -1;

    public NGVideoView(Context context) {
        this(context, null);
    }

    public NGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // The view itself listens for the surface, so the display can be set whenever the surface
        // appears.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Lays controller over the video and makes this view its player.
     */
    public void setMediaController(BaseMediaController controller) {
        // Only one controller is kept at a time; the previous one is taken off the view but keeps
        // its player field.
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.player = this;
        // A controller that already has a parent is not added again.
        if (controller.getParent() == null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Opens the video at path (a file or a URL) and prepares it; start() plays it once ready.
     */
    public void setVideoPath(String path) {
        // release(false) keeps startWhenPrepared, so a start asked for before the new path was set
        // still plays it once ready.
        release(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_PREPARED);
                if (controller != null) {
                    // The controller's mute flag is applied once the stream is ready, so a mute
                    // chosen before the video opened takes effect.
                    setMute(controller.mute);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (eventListener != null) {
                    eventListener.onPrepared();
                }
                if (startWhenPrepared) {
                    // A start asked for during preparation plays now; start sees STATE_PREPARED
                    // and goes through.
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
                // A pending start is dropped at the end, so a later prepare does not replay by
                // itself.
                startWhenPrepared = false;
                if (playbackListener != null) {
                    playbackListener.onStop(mp);
                }
                if (controller != null) {
                    controller.onPlayComplete();
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
                if (eventListener != null) {
                    eventListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                startWhenPrepared = false;
                if (controller != null) {
                    controller.onPlayError();
                }
                if (eventListener != null) {
                    eventListener.onError(what);
                }
                // With no onErrorListener this returns true, so MediaPlayer treats the error as
                // handled and does not go on to call onCompletion.
                return onErrorListener == null || onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (controller != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        controller.onBuffering(true);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        controller.onBuffering(false);
                    }
                }
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                // The info event is always reported as not handled.
                return false;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                seekPosition = -1;
                // Clears the seek target and picks the state from whether the player kept playing;
                // a seek made while paused ends in STATE_PAUSED.
                setState(mp.isPlaying() ? STATE_PLAYING : STATE_PAUSED);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // Without a surface yet, surfaceCreated sets the display later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // PREPARING is set before prepareAsync, so the prepared callback's change to PREPARED
            // always follows it.
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            setState(STATE_ERROR);
            if (eventListener != null) {
                eventListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }
    }

    public boolean isPrepared() {
        return mediaPlayer != null && currentState >= STATE_PREPARED;
    }

    public boolean isPlaying() {
        // Also asks MediaPlayer itself, so a playback that stopped without a state change is not
        // reported as playing.
        return mediaPlayer != null && currentState == STATE_PLAYING && mediaPlayer.isPlaying();
    }

    /**
     * Plays now, or as soon as the video is ready.
     */
    public void start() {
        // With no player, or one not yet prepared, only the wish is stored; a later setVideoPath
        // keeps it, so that video plays once prepared.
        if (!isPrepared()) {
            startWhenPrepared = true;
            return;
        }
        // From STATE_COMPLETED this plays the stream again from its start.
        mediaPlayer.start();
        setState(STATE_PLAYING);
        if (controller != null) {
            controller.onPlayStart();
        }
        if (playbackListener != null) {
            playbackListener.onStart();
        }
    }

    public void pause() {
        // Cleared even when nothing is playing, so pausing during preparation cancels the pending
        // start.
        startWhenPrepared = false;
        // Acts only in STATE_PLAYING; during a seek the call only cancels a pending start.
        if (isPlaying()) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
            if (playbackListener != null) {
                playbackListener.onStop(mediaPlayer);
            }
            if (controller != null) {
                controller.onPlayPause();
            }
        }
    }

    public void seekTo(int position) {
        if (isPrepared()) {
            // The state stays SEEKING until onSeekComplete; seeks made before preparation are
            // ignored.
            seekPosition = position;
            setState(STATE_SEEKING);
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * The played position in milliseconds.
     */
    public int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * The target of a running seek, or the played position when none runs.
     */
    public int getSeekPosition() {
        // While seeking from 10000 to 60000 ms this returns 60000 until onSeekComplete clears the
        // target.
        return seekPosition >= 0 ? seekPosition : getCurrentPosition();
    }

    public int getDuration() {
        // 0 when no video is prepared.
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public void setMute(boolean mute) {
        // Skipped with no player and in IDLE or ERROR; the prepared callback applies the
        // controller's flag again.
        if (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE) {
            // The same level on both channels: 0 silences the video, 1 is full volume.
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * A tap on the video while its controls are hidden: pauses a playing video, plays a paused
     * one.
     */
    public void onSingleTap() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Stops and frees the player; clearTarget also forgets a pending start.
     */
    public void release(boolean clearTarget) {
        if (mediaPlayer != null) {
            // onStop is sent only when playback was running, as on pause and completion.
            if (currentState == STATE_PLAYING && playbackListener != null) {
                playbackListener.onStop(mediaPlayer);
            }
            // The player is reset, released and dropped, so isPrepared is false afterwards.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            // Runs only when a player existed, so releasing an idle view sends no state change.
            setState(STATE_IDLE);
        }
        // Any seek target is dropped, even when there is no player.
        seekPosition = -1;
        if (clearTarget) {
            startWhenPrepared = false;
        }
    }

    private void setState(int state) {
        // Repeated states are ignored, so listeners never get the same value twice in a row.
        if (currentState != state) {
            currentState = state;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only notifies the listener; playback is neither stopped nor released here.
        if (playbackListener != null) {
            playbackListener.onDetached();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // A player made before the surface existed gets its display now.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // The player is detached from the destroyed surface but is neither paused nor
            // released.
            mediaPlayer.setDisplay(null);
        }
    }
}
