/*
 * Builds the video controls from R.layout.index_media_controller and keeps them in step with the
 * inherited player. The player callbacks (onPlayStart, onPlayPause, onPlayComplete, onPlayError,
 * onBuffering) refresh the icons and layers, while onClick drives the player and tells both the
 * inherited controlListener and actionListener. Timed work goes through MediaControllerHandler as
 * numbered messages, such as the delayed hide that show queues and the progress updates. Callers
 * therefore cancel a pending message of the same kind before sending a new one, and reset clears
 * them all. The seek bar's progress is written in thousandths of the duration.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.video.BaseMediaController;
import cn.elravo.svg.SvgLoader2;

import com.aligame.gamemanager.supreme.R;

import java.util.Locale;

/**
 * The controls of the feed's inline videos and of the full-screen player: play and pause, the
 * played time and progress (drag to seek), mute, full screen, and the loading, error,
 * mobile-network and (full screen) completion layers. In full screen a top bar shows the title and
 * the game with its download button. The controls hide after hideDelay ms; a tap shows them
 * again (full screen) or toggles playback (inline).
 */
public class SimpleNGMediaController extends BaseMediaController implements View.OnClickListener {

    /**
     * Told of the taps the full-screen page reports.
     */
    public interface ActionListener {
        /**
         * Called after a tap restarted a paused player, right after controlListener's onPlayClick.
         */
        void onPlayClick();

        /**
         * Called after a tap toggled mute, with the new state and icon already applied.
         */
        void onMuteClick();

        /**
         * Called after the replay button sought to 0 and started the player, or straight away when
         * there is no player.
         */
        void onReplay();

        /**
         * A download was started from the controls; action names the button ("sp_head", "sp_end").
         */
        void onDownloadClick(String action);
    }

    /**
     * May be null; every call site in this class checks it first, and so does
     * BannerDownloadListener.
     */
    public ActionListener actionListener;

    /**
     * The game of the video, shown in full screen with its download buttons.
     */
    public DownLoadItemDataWrapper downloadItem;

    /**
     * topBar is shown only in full screen; setControllerVisible keeps it hidden inline, whatever
     * the visible flag.
     */
    public View topBar;
    public View controlsView;
    public View loadingView;
    public ImageView backButton;
    public TextView titleView;
    public NGImageView iconView;
    public CircularProgressButton downloadButton;
    public CircularProgressButton landscapeDownloadButton;
    public ImageView fullscreenButton;
    public TextView currentTimeView;

    /**
     * This layer and its views appear only when playback completes in full screen.
     */
    public View completionLayout;
    public NGImageView completionIconView;
    public TextView completionTitleView;
    public TextView completionGameNameView;
    public TextView completionVideoTitleView;
    public CircularProgressButton completionDownloadButton;

    /**
     * Whether a touch hides the shown controls (see MediaTouchListener).
     */
    public boolean enableTouch;
    /**
     * Set when a touch hid the controls.
     */
    public boolean isTouchHidden;
    /**
     * Set while the progress bar is dragged.
     */
    public boolean isSeeking;

    /**
     * Holds this controller; reset removes every pending message at once.
     */
    final MediaControllerHandler handler = new MediaControllerHandler(this);

    private final View errorView;
    private final View mobileTipView;
    private final ImageView playButton;
    private final ImageView muteButton;
    private final View completionBackButton;
    private final SeekBar progressBar;
    private final TextView durationView;
    /**
     * Default 3000 ms, used for the hide after taps and after an inline completion.
     */
    private int hideDelay = 3000;

    public SimpleNGMediaController(Context context) {
        this(context, null);
    }

    public SimpleNGMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.index_media_controller, this, true);
        loadingView = findViewById(R.id.ll_loading_layout);
        errorView = findViewById(R.id.ll_error_layout);
        topBar = findViewById(R.id.ll_video_top_bar);
        controlsView = findViewById(R.id.ll_video_controls);
        mobileTipView = findViewById(R.id.ll_video_mobile_tip);
        completionLayout = findViewById(R.id.ll_video_completion);

        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_video_title);
        iconView = (NGImageView) findViewById(R.id.iv_video_game_icon);
        downloadButton = (CircularProgressButton) findViewById(R.id.btn_video_download);
        playButton = (ImageView) findViewById(R.id.btn_video_play);
        currentTimeView = (TextView) findViewById(R.id.tv_video_current_time);
        progressBar = (SeekBar) findViewById(R.id.sb_video_progress);
        durationView = (TextView) findViewById(R.id.tv_video_duration);
        muteButton = (ImageView) findViewById(R.id.btn_video_mute);
        landscapeDownloadButton = (CircularProgressButton) findViewById(R.id.btn_video_landscape_download);
        fullscreenButton = (ImageView) findViewById(R.id.btn_fullscreen);
        completionBackButton = findViewById(R.id.btn_completion_back);
        completionTitleView = (TextView) findViewById(R.id.tv_completion_title);
        completionIconView = (NGImageView) findViewById(R.id.iv_completion_icon);
        completionGameNameView = (TextView) findViewById(R.id.tv_completion_game_name);
        completionVideoTitleView = (TextView) findViewById(R.id.tv_completion_video_title);
        completionDownloadButton = (CircularProgressButton) findViewById(R.id.btn_completion_download);

        backButton.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_live_back_icon_color));
        ((ImageView) completionBackButton).setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_live_back_icon_color));
        ((ImageView) errorView.findViewById(R.id.iv_video_error)).setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_video_error_icon));
        fullscreenButton.setImageDrawable(SvgLoader2.getDrawable(R.raw.ng_live_fullscreen_btn_color));

        // Only these views use this class's onClick; the back and full-screen buttons wait for a
        // listener from setClickListener.
        playButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        findViewById(R.id.btn_video_replay).setOnClickListener(this);
        findViewById(R.id.btn_video_mobile_cancel).setOnClickListener(this);
        findViewById(R.id.btn_video_mobile_confirm).setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        // Besides the touch listener, this view is its own click listener, so a tap that hits none
        // of the buttons reaches the last branch of onClick.
        setOnTouchListener(new MediaTouchListener(this));
        setOnClickListener(this);
        // If the player is not yet set, the play icon shows, because a null player counts as not
        // playing.
        refreshPlayState();
        refreshMuteState();
    }

    /**
     * How long (ms) the shown controls stay before they hide.
     */
    public void setHideDelay(int delay) {
        // Applies from the next show(hideDelay); a hide already queued keeps its old timeout.
        hideDelay = delay;
    }

    /**
     * Listener of the back buttons and the full-screen button.
     */
    public void setClickListener(View.OnClickListener listener) {
        // The full-screen button is also set here, so whichever of this and
        // setOnFullscreenClickListener runs last wins.
        backButton.setOnClickListener(listener);
        completionBackButton.setOnClickListener(listener);
        fullscreenButton.setOnClickListener(listener);
    }

    public void setOnFullscreenClickListener(View.OnClickListener listener) {
        fullscreenButton.setOnClickListener(listener);
    }

    /**
     * Shows the controls for timeout ms (and keeps the played time up to date meanwhile).
     */
    public void show(int timeout) {
        setControllerVisible(true, true);
        // Dropping the queued hide first restarts the countdown: show(3000) at 0 ms and again at
        // 2000 ms hides at 5000 ms, not at 3000 ms.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, timeout);
    }

    /**
     * Shows (visible) or hides the bottom controls, and in full screen the top bar; withProgress
     * also restarts the played-time updates.
     */
    public void setControllerVisible(boolean visible, boolean withProgress) {
        controlsView.setVisibility(visible ? VISIBLE : GONE);
        topBar.setVisibility(visible && fullScreen ? VISIBLE : GONE);
        landscapeDownloadButton.setVisibility(visible && fullScreen ? VISIBLE : GONE);
        // While the controls are visible, a touch may hide them, and hiding them also turns this
        // off.
        enableTouch = visible;
        if (visible) {
            isTouchHidden = false;
            refreshPlayState();
            if (withProgress) {
                // Removing before sending keeps a single chain of progress updates instead of two
                // running side by side.
                handler.removeMessages(2);
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Shows the controls after playback (re)started: hidden until a tap (show false), or shown
     * and hiding after the delay (autoHide).
     */
    public void showControls(boolean show, boolean autoHide) {
        // (true, true) shows and hides after hideDelay; (true, false) shows with progress updates
        // and no hide; any false hides without touching a hide already queued.
        if (show && autoHide) {
            show(hideDelay);
        } else {
            setControllerVisible(show, show);
        }
    }

    /**
     * Back to the controls of a video not played yet: all layers and controls hidden.
     */
    public void reset() {
        // Clearing every message first stops a queued hide, progress update or loading change for
        // the previous video from running after the reset.
        handler.removeCallbacksAndMessages(null);
        setControllerVisible(false, false);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        mobileTipView.setVisibility(GONE);
        completionLayout.setVisibility(GONE);
        progressBar.setProgress(0);
        // Both times read "0:00" after a reset.
        currentTimeView.setText(stringForTime(0));
        durationView.setText(stringForTime(0));
        isSeeking = false;
    }

    public void setMobileTipVisibility(int visibility) {
        mobileTipView.setVisibility(visibility);
    }

    public void showLoading() {
        // Posted to the handler instead of changing the view here; the layer changes when the
        // handler runs the message.
        handler.sendEmptyMessage(3);
    }

    public void hideLoading() {
        handler.sendEmptyMessage(4);
    }

    @Override
    public void setMute(boolean mute) {
        super.setMute(mute);
        refreshMuteState();
    }

    /**
     * Shows the played time and progress of the player; returns the played position (ms).
     */
    public int updateProgress() {
        // Returns 0 without touching the views while the bar is dragged, so the updates do not
        // fight the user's thumb.
        if (player == null || isSeeking) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            // The long math keeps large positions from overflowing: position 45,000 of 180,000 ms
            // gives 250, and with a duration of 0 or less the bar is left as it is.
            progressBar.setProgress((int) (1000L * position / duration));
        }
        currentTimeView.setText(stringForTime(position));
        durationView.setText(stringForTime(duration));
        return position;
    }

    /**
     * A play time as m:ss, or h:mm:ss from an hour on.
     */
    public String stringForTime(int timeMs) {
        // Negative times count as 0. For example, 75,500 ms is 75 s, which gives "1:15", and
        // 3,725,000 ms is 3725 s, which gives "1:02:05".
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Locale.ROOT keeps ASCII digits whatever the device language.
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }

    /**
     * Shows the play or the pause icon, after the player's state.
     */
    public void refreshPlayState() {
        boolean playing = player != null && player.isPlaying();
        playButton.setImageDrawable(SvgLoader2.getDrawable(playing ? R.raw.ng_video_pause_icon_color : R.raw.ng_video_play_icon_color));
    }

    private void refreshMuteState() {
        muteButton.setImageDrawable(SvgLoader2.getDrawable(mute ? R.raw.ng_video_mute : R.raw.ng_video_open));
    }

    /**
     * Shows one layer (loading or error) over the video, hiding the other.
     */
    void showStateLayout(int layerId) {
        // Any other id, such as 0, hides both layers.
        loadingView.setVisibility(layerId == R.id.ll_loading_layout ? VISIBLE : GONE);
        errorView.setVisibility(layerId == R.id.ll_error_layout ? VISIBLE : GONE);
    }

    void setLayoutVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * Tells the control listener that a drag of the progress started (finished false) or ended.
     */
    void onSeekFinished(boolean finished) {
        // Does nothing when there is no controlListener.
        if (controlListener != null) {
            if (finished) {
                controlListener.onProgressDragEnd();
            } else {
                controlListener.onProgressDragStart();
            }
        }
    }

    @Override
    public void onPlayStart() {
        // Sends the same message as hideLoading and clears the error and completion layers, since
        // starting ends both states, for example after replay or a retry.
        handler.sendEmptyMessage(4);
        errorView.setVisibility(GONE);
        completionLayout.setVisibility(GONE);
        refreshPlayState();
        // Restarts the single chain of progress updates for the new playback.
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onPlayPause() {
        refreshPlayState();
    }

    @Override
    public void onPlayComplete() {
        refreshPlayState();
        // Full screen swaps the controls for the completion layer; inline shows the controls again
        // for hideDelay.
        if (fullScreen) {
            setControllerVisible(false, false);
            completionLayout.setVisibility(VISIBLE);
        } else {
            show(hideDelay);
        }
    }

    @Override
    public void onPlayError() {
        // Only posts a message; what the error layer does is decided when the handler runs it.
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onBuffering(boolean buffering) {
        if (buffering) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_video_play) {
            // With no player, the tap is ignored and the hide timer is not restarted.
            if (player == null) {
                return;
            }
            // Pausing tells only controlListener, while starting tells both listeners; either way,
            // show(hideDelay) keeps the controls up after the tap.
            if (player.isPlaying()) {
                player.pause();
                if (controlListener != null) {
                    controlListener.onPauseClick();
                }
            } else {
                player.start();
                if (controlListener != null) {
                    controlListener.onPlayClick();
                }
                if (actionListener != null) {
                    actionListener.onPlayClick();
                }
            }
            show(hideDelay);
        } else if (id == R.id.btn_video_mute) {
            // Goes through setMute so the icon is already refreshed when the listeners are told.
            setMute(!mute);
            if (controlListener != null) {
                controlListener.onMuteClick();
            }
            if (actionListener != null) {
                actionListener.onMuteClick();
            }
        } else if (id == R.id.btn_video_replay) {
            // The listeners are told of the replay even when there is no player to restart.
            completionLayout.setVisibility(GONE);
            if (player != null) {
                player.seekTo(0);
                player.start();
            }
            if (controlListener != null) {
                controlListener.onReplay();
            }
            if (actionListener != null) {
                actionListener.onReplay();
            }
        } else if (id == R.id.btn_video_mobile_cancel) {
            // The mobile-network buttons only report to controlListener; the tip itself stays
            // until setMobileTipVisibility changes it.
            if (controlListener != null) {
                controlListener.onCancelMobilePlay();
            }
        } else if (id == R.id.btn_video_mobile_confirm) {
            if (controlListener != null) {
                controlListener.onConfirmMobilePlay();
            }
        } else if (id == R.id.ll_error_layout) {
            // A tap on the error layer retries: it shows loading and starts the player, or with no
            // player it only hides the error.
            errorView.setVisibility(GONE);
            if (player != null) {
                showLoading();
                player.start();
            }
        } else {
            // A tap on the video itself.
            handler.sendEmptyMessage(7);
        }
    }
}
