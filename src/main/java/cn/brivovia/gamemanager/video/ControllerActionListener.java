/*
 * Turns clicks on the full-screen player's controls into reports through the activity's static
 * report methods, reading the activity's download item to decide whether a download click is
 * reported.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.gamemanager.home.index.view.SimpleNGMediaController;

/**
 * Counts what the user does with the full-screen player's controls: a play, and a download from
 * one of its buttons (the game came from an ad, so the download counts for the ad).
 */
final class ControllerActionListener implements SimpleNGMediaController.ActionListener {

    final NGVideoViewActivity activity;

    ControllerActionListener(NGVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayClick() {
        NGVideoViewActivity.reportPlayVideo(activity);
    }

    @Override
    public void onMuteClick() {
    }

    @Override
    public void onReplay() {
        // A replay is reported the same way as a first play.
        NGVideoViewActivity.reportPlayVideo(activity);
    }

    @Override
    public void onDownloadClick(String action) {
        // Reports only when the item, its game and that game's adm are all set; any null in the
        // chain leaves the click unreported.
        if (activity.downloadItem != null && activity.downloadItem.getGame() != null
                && activity.downloadItem.getGame().adm != null) {
            NGVideoViewActivity.reportAdDownload(activity, action);
        }
    }
}
