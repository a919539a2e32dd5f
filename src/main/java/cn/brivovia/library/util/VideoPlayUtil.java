/*
 * Starts video playback from anywhere in the app. play picks the first usable address and builds
 * one of two intents: the in-app full-screen player when a download item is passed, or the
 * system's viewer otherwise. It starts that intent from the current foreground activity when there
 * is one, and only afterwards records the play statistic. No state is kept between calls.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.video.NGVideoViewActivity;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;

import java.util.ArrayList;

/**
 * Plays a list of videos, from the first one with an address. A video of a game (downloadItem
 * given) plays in the app's full-screen player ({@link NGVideoViewActivity}, with the game's
 * download button); any other video goes to the platform's player. statInfo, when given, is
 * recorded as the play.
 */
public final class VideoPlayUtil {

    private VideoPlayUtil() {
    }

    /**
     * @param urls        the videos' addresses, in play order
     * @param videoInfos  the videos' stream infos, by the same index (may be null)
     * @param title       the title shown over the video (may be null)
     * @param downloadItem the game the video shows (may be null)
     * @param statInfo    the play to record (may be null)
     */
    public static void play(ArrayList<String> urls, ArrayList<ArticleVideoInfo> videoInfos, String title,
                            DownLoadItemDataWrapper downloadItem, StatInfo statInfo) {
        // The first entry that is neither null nor empty wins; e.g. {"", null, "v.mp4"} plays
        // "v.mp4". With no such entry, or a null list, nothing starts and nothing is recorded.
        String url = null;
        if (urls != null) {
            for (String candidate : urls) {
                if (!TextUtils.isEmpty(candidate)) {
                    url = candidate;
                    break;
                }
            }
        }
        if (url == null) {
            return;
        }
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        // The foreground activity is preferred as the starting context; without one the
        // application context is used, which is why the new-task flag is added below.
        Context context = activity != null ? activity : BrivoViaClientApplication.getInstance();
        Intent intent;
        if (downloadItem != null) {
            intent = new Intent(context, NGVideoViewActivity.class);
            intent.putExtra("video_url", url);
            intent.putExtra("title", title);
            intent.putExtra("bundle_download_item_data_wrapper", downloadItem);
            // The player receives an initial state already marked as playing, so it starts
            // playback on open; the stat extra carries statInfo.a1, or "" without statInfo.
            NGVideoViewState state = new NGVideoViewState();
            state.setPlaying(true);
            intent.putExtra("state", state);
            intent.putExtra("stat", statInfo == null ? "" : statInfo.a1);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
        }
        if (activity == null) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The play is recorded only after startActivity returns, and only when statInfo names an
        // action; a1 to a3 are passed on unchanged.
        if (statInfo != null && !TextUtils.isEmpty(statInfo.action)) {
            StatAggregator.getInstance().recordFourFields(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3);
        }
    }
}
