/*
 * Plays a video full screen from state handed over in the launching intent, and hands the updated
 * state back when closed. onCreate reads the URL, title, download item, playback state and stat
 * tag, points the video view at the URL, fills the media controller's header, download buttons and
 * completion panel, then attaches listener objects built around this activity. onPause saves
 * position, mute and playing flags into videoState, and onResume restarts playback only if it was
 * playing. Back, fullscreen and completion-back all save state, broadcast it as
 * "sync_video_position" and finish. Download events reach the controller through onNotify.
 */
package cn.brivovia.gamemanager.video;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.gamemanager.home.index.view.DownloadStateListener;
import cn.brivovia.gamemanager.home.index.view.EndBannerClickListener;
import cn.brivovia.gamemanager.home.index.view.HeadBannerClickListener;
import cn.brivovia.gamemanager.home.index.view.SimpleNGMediaController;
import cn.brivovia.gamemanager.home.main.common.LifecycleRegistrar;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.gamemanager.home.main.home.HomeStat;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.video.NGVideoView;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public class NGVideoViewActivity extends BaseActivityWrapper implements View.OnClickListener {

    NGVideoView videoView;
    SimpleNGMediaController mediaController;
    // video url
    private String videoUrl;

    // video title
    private String title;
    
    /**
     * True while a seek is in progress; set through markSeeking and cleared by onPause after it
     * saves the seek target.
     */
    boolean seeking;
    
    /**
     * Playback state passed in by the caller; onPause and saveStateAndFinish write position, mute
     * and playing into it, and onResume reads the playing flag.
     */
    NGVideoViewState videoState;
    
    /**
     * Stat tag from the launching intent, attached to every stat this activity records.
     */
    String statTag;
    
    /**
     * The game shown with the video; the controller's buttons and all ad and play stats read from
     * it, so it must be present in the intent.
     */
    DownLoadItemDataWrapper downloadItem;

    /**
     * Records an ad download stat with the game's admId and adpId and the stat tag prefixed by
     * "xqy_", then also records an ad click, so one call yields two stats.
     */
    static void reportAdDownload(NGVideoViewActivity activity, String action) {
        String admId = String.valueOf(activity.downloadItem.getGame().adm.admId);
        String adpId = String.valueOf(activity.downloadItem.getGame().adm.adpId);
        HomeStat.statAdDownload(activity.downloadItem.getGameId(), action, admId, adpId, "xqy_" + activity.statTag);
        activity.reportAdClick();
    }

    // Sets whether the video is seeking to the given flag.
    static boolean markSeeking(NGVideoViewActivity activity, boolean value) {
        // Returns the same value, so callers can set the flag inside an expression.
        activity.seeking = value;
        return value;
    }

    static void reportPlayVideo(NGVideoViewActivity activity) {
        // Counts a play-video click under the stat tag and the game id string.
        StatAggregator.getInstance().recordThreeFields("btn_playvideo", activity.statTag, activity.downloadItem.getGameIdStr());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ngvideo_activity);
        
        videoView = (NGVideoView) findViewById(R.id.video_view);
        mediaController = (SimpleNGMediaController) findViewById(R.id.media_controller);
        mediaController.fullScreen = true;
        videoView.setMediaController(mediaController);
        mediaController.setHideDelay(3000);
        
        // The launching intent must carry these extras: getExtras returns null when there are
        // none, and downloadItem and videoState are used later without null checks.
        Bundle extras = getIntent().getExtras();
        videoUrl = extras.getString("video_url");
        title = extras.getString("title");
        downloadItem = extras.getParcelable("bundle_download_item_data_wrapper");
        videoState = extras.getParcelable("state");
        
        statTag = extras.getString("stat");
        
        videoView.setVideoPath(videoUrl);
        
        mediaController.titleView.setText(title);
        mediaController.downloadItem = downloadItem;
        // Icon, header button and completion panel are optional in the controller layout, so each
        // is filled only if present.
        if (mediaController.iconView != null) {
            mediaController.iconView.setImageURL(downloadItem.getAppIconUrl());
        }
        if (mediaController.downloadButton != null) {
            DownloadButtonHelper.getInstance().updateButtonState(mediaController.downloadButton, null, downloadItem);
            mediaController.downloadButton.setOnClickListener(new HeadBannerClickListener(mediaController));
        }
        if (mediaController.completionLayout != null && mediaController.completionDownloadButton != null) {
            DownloadButtonHelper.getInstance().updateButtonState(mediaController.completionDownloadButton, null, downloadItem);
            mediaController.completionIconView.setImageURL(downloadItem.getAppIconUrl());
            // The completion title formats the game name into the video_title_game_name string
            // resource.
            mediaController.completionTitleView.setText(String.format(
                    mediaController.getContext().getText(R.string.video_title_game_name).toString(),
                    downloadItem.getGameName()));
            mediaController.completionGameNameView.setText(downloadItem.getGameName());
            mediaController.completionVideoTitleView.setText(mediaController.titleView.getText());
            mediaController.completionDownloadButton.setOnClickListener(new EndBannerClickListener(mediaController));
        }
        
        // Each listener object is given this activity instance.
        videoView.stateListener = new VideoStateListener(this);
        mediaController.backButton.setOnClickListener(this);
        mediaController.fullscreenButton.setOnClickListener(this);
        
        mediaController.setClickListener(this);
        
        // Paired with the unregister call in onDestroy.
        LifecycleRegistrar.register(this);
        
        mediaController.actionListener = new ControllerActionListener(this);
        videoView.infoListener = new VideoInfoListener(this);
        videoView.eventListener = new VideoEventListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        
        // While seeking, the seek target is stored instead of the current position, and the flag
        // is cleared so that a later pause uses the real position.
        if (seeking){
            videoState.setPosition(videoView.getSeekPosition());
            seeking = false;
        } else {
            videoState.setPosition(videoView.getCurrentPosition());
        }
        videoState.setMute(mediaController.mute);
        // isPlaying is read before pause() below; after pausing it would be false, and onResume
        // would not restart playback.
        videoState.setPlaying(videoView.isPlaying());
        
        videoView.pause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Resumes only if playback was running at the last pause, or in the state handed in when
        // no pause has happened yet.
        if (videoState.isPlaying()){
            videoView.start();
        }
    }
    
    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate before the base class tears down.
        LifecycleRegistrar.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Back, fullscreen and completion-back all close the player the same way; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_fullscreen:
            case R.id.btn_completion_back: {
                saveStateAndFinish();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        saveStateAndFinish();
    }

    private void saveStateAndFinish() {
        // Unlike onPause, this ignores the seeking flag and always saves the current position.
        videoState.setPosition(videoView.getCurrentPosition());
        videoState.setMute(mediaController.mute);
        videoState.setPlaying(videoView.isPlaying());
        
        // The state is sent before finish(), so the receiver of sync_video_position gets the final
        // position, mute and playing values.
        environment.sendNotification(Event.create("sync_video_position", new ArgsBuilder().put("state", videoState).bundle));
        
        finish();
    }

    @Override
    public void onNotify(Event notification) {
        // The dispatcher takes a list, so the controller's single item is wrapped in one, and a
        // DownloadStateListener built on the controller receives the result.
        List items = new ArrayList<>();
        items.add(mediaController.downloadItem);
        DownloadItemEventHandler.getInstance().dispatchEvent(notification, items, new DownloadStateListener(mediaController));
    }
    
    final void reportAdClick(){
        // Empty strings fill the two middle fields; admId and adpId come from the game's adm.
        StatAggregator.getInstance().recordSixFields("ad_click", statTag, "", "", String.valueOf(downloadItem.getGame().adm.admId), String.valueOf(downloadItem.getGame().adm.adpId));
    }
}
