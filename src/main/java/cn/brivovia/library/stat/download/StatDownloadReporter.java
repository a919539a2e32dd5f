/*
 * Turns a download start or failure into one ctDownload event through a single process-wide
 * instance.
 */
package cn.brivovia.library.stat.download;

import android.content.Context;

import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;

/**
 * Reports the start and the failures of game downloads on the "ctDownload" category, with the
 * network the download ran on.
 */
public final class StatDownloadReporter {
    private static final StatDownloadReporter instance = new StatDownloadReporter();

    private StatDownloadReporter() {
    }

    public static StatDownloadReporter getInstance() {
        return instance;
    }

    /**
     * @param reason the failure reason, 0 for a start
     * @param action "startDown" or "downFail"
     */
    public void report(Context context, int gameId, int reason, String action) {
        // Every value is sent as a string: gameId 42, reason 0 and action startDown give ev_ac
        // startDown, gameId 42, reason 0 and the net_type of the network at the moment of the
        // call.
        StatReporter.report("ctDownload", StatEvent.create(action).put("gameId", String.valueOf(gameId))
                .put("reason", String.valueOf(reason))
                .put("net_type", NetworkUtil.getNetworkType(context).netType));
    }
}
