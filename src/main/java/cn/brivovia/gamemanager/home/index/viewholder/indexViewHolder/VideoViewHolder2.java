/*
 * Shows a game video inside a home index row. bind sets up the cover image and player on first
 * use, and a tap on the cover starts playback when canAutoPlay allows it, or shows the mobile data
 * prompt when it does not. Per-row playback state lives in a static map keyed by layout position.
 * That map outlives the holder and is shared with the listener classes and with the fullscreen
 * activity, which sends state back through "sync_video_position". onShow and onHide pair their
 * registrations and restore or save the position, and the row reports show, click and play
 * statistics.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.index.view.SimpleNGMediaController;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.video.NGVideoViewActivity;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.options.DisplayOptions;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.video.NGVideoView;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;
import cn.brivovia.library.uilib.generic.video.VideoProxyManager;

import com.aligame.gamemanager.supreme.R;

public class VideoViewHolder2 extends AbsPanelViewHolder<PanelVideo> implements View.OnClickListener, NotificationListener {
    /**
     * Keyed by getLayoutPosition(), so a row that moves to another position reads a different
     * entry.
     */
    private static SparseArray<NGVideoViewState> videoStates = new SparseArray<>();
    /**
     * Set whenever playback is saved and left (fullscreen, detail page, detach while playing) and
     * cleared when bind resumes playback.
     */
    boolean fromFullscreen;
    private final String g3pSuffix = ".3gp";
    public SimpleNGMediaController mediaController;
    private final String mp4Suffix = ".mp4";
    private NGImageView maskImage;
    RelativeLayout imageMask;
    private DisplayOptions displayOptions;
    /**
     * True when a start was requested before the player was prepared; VideoPreparedListener then
     * starts playback and clears it.
     */
    boolean playPending;
    /**
     * Set by bind from the URL suffix; while it is true, a tap on the cover only shows a toast.
     */
    private boolean unsupportedFormat;
    /**
     * Not changed in this class, so bind plays the proxy URL rather than the raw one.
     */
    private boolean useProxy = true;
    private View videoContainer;
    public NGVideoView videoView;
    private TextView wifiTips;

    /**
     * Hook for subclasses: it receives every event that onNotify does not handle itself.
     */
    protected void onOtherEvent(Event event) {
    }

    /**
     * The layout passed as layoutId must contain every view looked up below, since each result is cast
     * without a check.
     */
    protected VideoViewHolder2(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        this.displayOptions = ImageOptionsFactory.defaultOptions();
        this.displayOptions.loadingImageRes = R.drawable.ng_video_bg;
        this.maskImage = (NGImageView) findView(R.id.iv_mask);
        this.imageMask = (RelativeLayout) findView(R.id.rl_image_mask);
        this.videoView = (NGVideoView) findView(R.id.video_view);
        this.mediaController = (SimpleNGMediaController) findView(R.id.media_controller);
        this.videoContainer = findView(R.id.ll_index_video);
        this.wifiTips = (TextView) findView(R.id.tv_wifi_tips);
        // The controller is attached once per holder; bind only replaces the listeners.
        this.videoView.setMediaController(this.mediaController);
    }

    @Override
    public void bind(PanelVideo panelVideo) {
        super.bind(panelVideo);
        // A row that is still playing keeps its player as it is when rebound.
        if (!this.videoView.isPlaying()) {
            // A nonzero currentState means the player was already set up in this holder, so bind
            // only seeks back and may resume. Otherwise it builds the cover and player from
            // scratch.
            if (this.videoView.currentState != 0) {
                // Read before restoreState so the user-stop flag decides whether to resume; with
                // no entry yet, the row resumes whenever canAutoPlay allows.
                NGVideoViewState nGVideoViewState = videoStates.get(getLayoutPosition());
                restoreState();
                if (canAutoPlay() && (nGVideoViewState == null || !nGVideoViewState.isStopByUser())) {
                    this.videoView.start();
                    this.mediaController.showControls(true, true);
                    this.imageMask.setVisibility(View.GONE);
                    this.fromFullscreen = false;
                    // Once playback resumes here, the row no longer takes position updates from
                    // the fullscreen screen.
                    FrameworkContext.getInstance().getEnvironment().unregisterNotification("sync_video_position", this);
                }
            } else {
                this.maskImage.loadImage(panelVideo.imgUrl, this.displayOptions);
                this.wifiTips.setText(Html.fromHtml(this.itemView.getContext().getString(R.string.wifi_tip)));
                this.imageMask.setVisibility(View.VISIBLE);
                this.mediaController.reset();
                this.mediaController.mute = true;
                this.playPending = false;
                // The check ignores case: "clip.MP4" is accepted, while "clip.m3u8" sets
                // unsupportedFormat and leaves the player without a path.
                if (panelVideo.videoUrl.toLowerCase().endsWith(".mp4") || panelVideo.videoUrl.toLowerCase().endsWith(".3gp")) {
                    this.unsupportedFormat = false;
                    try {
                        if (this.useProxy) {
                            this.videoView.setVideoPath(VideoProxyManager.INSTANCE.getProxyServer(this.itemView.getContext()).getProxyUrl(panelVideo.videoUrl));
                        } else {
                            this.videoView.setVideoPath(panelVideo.videoUrl);
                        }
                    } catch (Exception e) {
                        // A failing path setup is only logged; the listeners below are still
                        // installed and the cover stays visible.
                        StatLogger.error(e);
                    }
                } else {
                    this.unsupportedFormat = true;
                }
                // Installed on every fresh setup, including unsupported formats, so cover taps
                // still reach onClick and show the toast.
                this.videoView.onPreparedListener = new VideoPreparedListener(this);
                this.imageMask.setOnClickListener(this);
                this.videoContainer.setOnClickListener(new VideoClickListener2(this));
                this.mediaController.controlListener = new VideoControllerListener(this);
                this.videoView.playbackListener = new VideoViewListener(this);
                this.videoView.onErrorListener = new VideoErrorListener(this);
                this.videoView.onCompletionListener = new VideoCompletionListener(this);
                this.mediaController.setOnFullscreenClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_image_mask:
                // Nothing else happens for an unsupported URL: no statistics and no playback.
                if (this.unsupportedFormat) {
                    Toast.makeText(this.itemView.getContext(), R.string.no_support_suffix, 0).show();
                    return;
                }
                this.imageMask.setVisibility(View.GONE);
                // Playing from the cover clears any earlier user stop, so a later rebind may
                // resume this row.
                setStoppedByUser(false);
                reportAdClick();
                // On a mobile network without permission, the prompt is shown instead and
                // VideoControllerListener later starts or cancels playback; the play click is
                // reported either way.
                if (canAutoPlay()) {
                    startPlayback();
                } else {
                    this.mediaController.setMobileTipVisibility(0);
                }
                reportPlayClick();
                return;
            case R.id.btn_fullscreen:
                // saveState stores the position and releases the player before the fullscreen
                // activity takes over the video.
                saveState();
                this.fromFullscreen = true;
                // Registered so the fullscreen activity can send its state back; bind unregisters
                // it once playback resumes here.
                FrameworkContext.getInstance().getEnvironment().registerNotification("sync_video_position", this);
                Intent intent = new Intent(this.itemView.getContext(), NGVideoViewActivity.class);
                intent.putExtra("video_url", VideoProxyManager.INSTANCE.getProxyServer(this.itemView.getContext()).getProxyUrl(((PanelVideo) this.panelData).videoUrl));
                // Passes the row's state object, which saveState has just updated.
                intent.putExtra("state", getVideoState());
                intent.putExtra("title", ((PanelVideo) this.panelData).slogan);
                intent.putExtra("stat", ((PanelVideo) this.panelData).statPrefix + ((PanelVideo) this.panelData).blockStat);
                intent.putExtra("bundle_download_item_data_wrapper", ((PanelVideo) this.panelData).downLoadItemDataWrapper);
                this.itemView.getContext().startActivity(intent);
                StatAggregator.getInstance().recordThreeFields("btn_fullscreen", ((PanelVideo) this.panelData).statPrefix + ((PanelVideo) this.panelData).blockStat, ((PanelVideo) this.panelData).downLoadItemDataWrapper.getGameIdStr());
                return;
            default:
                return;
        }
    }

    // Playback may start unless the device is on a mobile network the user has not allowed
    private boolean canAutoPlay() {
        // On a mobile network with allowUseMobile false this returns false; on any other network
        // it returns true whatever the flag says.
        NGVideoViewState videoState = getVideoState();
        return videoState.isAllowUseMobile() || !NetworkUtil.getInstance(BrivoViaClientApplication.getInstance()).isMobileNetwork();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Each unregister here matches a register in onShow, so a hidden row receives no payment
        // events.
        LifecycleRegistrar.unregister(this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("payment_pay_success", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("payment_bind_device_success", this);
        // Saves the position and releases the player before the controller is reset.
        saveState();
        this.mediaController.reset();
    }

    @Override
    public void onShow() {
        super.onShow();
        LifecycleRegistrar.register(this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("payment_pay_success", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("payment_bind_device_success", this);
        restoreState();
        // isShown lives on the data, so "ad_show" and "recsys_show" are sent once per PanelVideo,
        // however often the row is shown.
        if (this.panelData != null && !((PanelVideo) this.panelData).isShown) {
            ((PanelVideo) this.panelData).isShown = true;
            ((PanelVideo) this.panelData).downLoadItemDataWrapper.getGame();
            if (!TextUtils.isEmpty(((PanelVideo) this.panelData).recId)) {
                StatAggregator.getInstance().recordTwoFields("recsys_show", ((PanelVideo) this.panelData).recId);
            }
            StatAggregator.getInstance().recordSixFields("ad_show", ((PanelVideo) this.panelData).statPrefix + ((PanelVideo) this.panelData).blockStat, ((PanelVideo) this.panelData).downLoadItemDataWrapper.getGameIdStr(), "", String.valueOf(((PanelVideo) this.panelData).admId), String.valueOf(((PanelVideo) this.panelData).adpId));
        }
        if (((PanelVideo) this.panelData).downLoadItemDataWrapper != null) {
            // Asks DownloadStateManager to refresh the game's wrapper on every show, not only the
            // first.
            DownloadStateManager.getInstance().refreshWrapper(((PanelVideo) this.panelData).downLoadItemDataWrapper);
        }
    }

    /**
     * Values are read before pause, since pausing would change what isPlaying reports. The player
     * is then released, and restoreState later seeks back to the saved position.
     */
    final void saveState() {
        NGVideoViewState videoState = getVideoState();
        videoState.setPosition(this.videoView.getCurrentPosition());
        videoState.setMute(this.mediaController.mute);
        videoState.setPlaying(this.videoView.isPlaying());
        this.videoView.pause();
        this.videoView.release(true);
    }

    private void restoreState() {
        // Without a saved entry, the player keeps its current position.
        NGVideoViewState nGVideoViewState = videoStates.get(getLayoutPosition());
        if (nGVideoViewState != null) {
            this.videoView.seekTo(nGVideoViewState.getPosition());
        }
    }

    public final void startPlayback() {
        // A call while the video is already playing does nothing.
        if (this.videoView != null && !this.videoView.isPlaying()) {
            if (this.videoView.isPrepared()) {
                playPrepared();
                return;
            }
            // Not prepared yet: playback starts once the player reports it is prepared
            this.mediaController.showLoading();
            // VideoPreparedListener reads this flag and calls playPrepared once the player is
            // ready.
            this.playPending = true;
        }
    }

    public final boolean isPlaying() {
        return this.videoView != null && this.videoView.isPlaying();
    }

    void setStoppedByUser(boolean stopByUser) {
        getVideoState().setStopByUser(stopByUser);
    }

    final void playPrepared() {
        // Shared by the direct path in startPlayback and the deferred path in
        // VideoPreparedListener: it hides the cover and the loading view, then starts the player.
        this.imageMask.setVisibility(View.GONE);
        this.mediaController.hideLoading();
        this.videoView.start();
        this.mediaController.showControls(false, false);
    }

    @Override
    public void onNotify(Event event) {
        if (event.name.equals("payment_pay_success") || event.name.equals("payment_bind_device_success")) {
            // The event's "game_id" must match this row's game for the bought and bind status to
            // be updated; events for other games are ignored.
            int i = event.bundle.getInt("game_id");
            if (this.panelData != null && ((PanelVideo) this.panelData).downLoadItemDataWrapper != null && ((PanelVideo) this.panelData).downLoadItemDataWrapper.getGameId() == i) {
                ((PanelVideo) this.panelData).downLoadItemDataWrapper.getGame().setUcIdBought(true);
                ((PanelVideo) this.panelData).downLoadItemDataWrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
            }
        } else if ("sync_video_position".equals(event.name)) {
            // Replaces this row's state with the one sent back from fullscreen, stored under the
            // current layout position.
            videoStates.put(getLayoutPosition(), (NGVideoViewState) event.bundle.getParcelable("state"));
        } else {
            onOtherEvent(event);
        }
    }

    public final NGVideoViewState getVideoState() {
        // Creates one state per position on first use: the first call at position 3 stores a new
        // state, and later calls at 3 return that same object. Changes made through it therefore
        // persist without another put.
        int layoutPosition = getLayoutPosition();
        NGVideoViewState state = videoStates.get(layoutPosition);
        if (state != null) {
            return state;
        }
        NGVideoViewState newState = new NGVideoViewState();
        videoStates.put(layoutPosition, newState);
        return newState;
    }

    final void reportPlayClick() {
        // Skipped when nothing is bound; the game id comes from the download wrapper.
        if (this.panelData != null) {
            StatAggregator.getInstance().recordThreeFields("btn_playvideo", ((PanelVideo) this.panelData).statPrefix + ((PanelVideo) this.panelData).blockStat, ((PanelVideo) this.panelData).downLoadItemDataWrapper.getGameIdStr());
        }
    }

    final void reportAdClick() {
        if (this.panelData != null) {
            // A missing Adm gives empty ids, the same rule the container click uses.
            String gameIdStr = ((PanelVideo) this.panelData).downLoadItemDataWrapper.getGameIdStr();
            Adm adm = ((PanelVideo) this.panelData).downLoadItemDataWrapper.getGame().adm;
            String admId = adm == null ? "" : "" + adm.admId;
            String adpId = adm == null ? "" : "" + adm.adpId;
            StatAggregator.getInstance().recordSixFields("ad_click", this.panelData.getPanelStatA1(), gameIdStr, "", admId, adpId);
        }
    }
}
