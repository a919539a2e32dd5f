/*
 * Records click stats for the download button. handleClick calls onBeforeClick on every handled
 * tap, then the hook for the action taken. Each hook writes StatAggregator or StatEventSender
 * records from fields set by whichever constructor was used. A field that a constructor skips
 * keeps its default: an empty string for most, null for action and statArg3.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DownloadStatReporter implements DownloadActionListener {

    protected String action;
    public String statId = "";
    protected String statModule = "";
    protected String statExtra = "";
    protected String sourcePage = "";
    /**
     * Starts as null, not empty, because onDownloadClick uses null to switch to fallbackSource.
     */
    protected String statArg3;
    protected String statTag = "";
    protected String fallbackSource = "";

    /**
     * Only this constructor sets fallbackSource, so rec_down can fall back to moduleStatId only
     * for reporters built here.
     */
    public DownloadStatReporter(StatInfo statInfo, String sourcePage, String moduleStatId) {
        this.action = statInfo.action;
        this.statId = statInfo.a1;
        this.statArg3 = statInfo.a3;
        this.sourcePage = sourcePage;
        this.fallbackSource = moduleStatId;
    }

    public DownloadStatReporter(StatInfo statInfo, String sourcePage) {
        this.action = statInfo.action;
        this.statId = statInfo.a1;
        this.statArg3 = statInfo.a3;
        this.sourcePage = sourcePage;
    }

    /**
     * @param statId      统计ID
     * @param statModule  点击后上报的事件统计点
     * @param moduleStats 点击上报时的参数
     */
    public DownloadStatReporter(String statId, String statModule, String moduleStats) {
        this.statId = statId;
        this.statModule = statModule;
        this.statExtra = moduleStats;
    }

    /**
     * @param actionId  btn_down 类型
     * @param statId    统计ID
     * @param from      来自哪里
     */
    public DownloadStatReporter(String actionId, String statId, String from, String itemPos, String moduleStr) {
        this.action = actionId;
        this.statId = statId;
        this.sourcePage = from;
        this.statModule = itemPos;
        this.statExtra = moduleStr;
    }

    /**
     * @param actionId  btn_down 类型
     * @param statId    统计ID
     * @param from      来自哪里
     */
    public DownloadStatReporter(String actionId, String statId, String from, String itemPos, String moduleStr, String statArg3) {
        this.action = actionId;
        this.statId = statId;
        this.sourcePage = from;
        this.statModule = itemPos;
        this.statExtra = moduleStr;
        this.statArg3 = statArg3;
    }

    @Override
    public void onBeforeClick(DownLoadItemDataWrapper itemDataWrapper) {
        // An empty statModule, which is the default for both StatInfo constructors, skips the
        // pre-click event.
        if (!TextUtils.isEmpty(statModule)) {
            StatEventSender.sendEvent(statModule, statId, itemDataWrapper.getGameIdStr(), null, statExtra);
        }
    }

    @Override
    public void onDownloadClick(DownLoadItemDataWrapper itemDataWrapper) {
        String recId = null;

        String gameId = itemDataWrapper.getGameIdStr();
        StatAggregator.getInstance().recordThreeFields("btn_down", statId, gameId);

        Stat stat = itemDataWrapper.getGameStat();
        if (stat != null) {
            // Ad stats are written only when the game's Stat has a non-empty adp. An icon test url
            // on the game's Adm switches to the map form carrying the test id as ad_ft, and
            // ad_click is then added to the Stat.
            if (!StringUtil.isEmpty(stat.adp)) {
                Adm adm = itemDataWrapper.getGame().adm;
                if (adm != null && adm.abTestInfo != null && !TextUtils.isEmpty(adm.abTestInfo.iconTestUrl)) {
                    HashMap<String, String> extStats = new HashMap<>();
                    extStats.put("ad_ft", adm.abTestInfo.iconTestId);
                    StatAggregator.getInstance().recordWithHashMap("ad_down", statId, gameId, null, stat.adm, stat.adp, extStats);
                } else {
                    StatAggregator.getInstance().recordSixFields("ad_down", statId, gameId, null, stat.adm, stat.adp);
                }

                Stat.addStat(stat, "ad_click");
            }
        }

        if (itemDataWrapper.getGame() != null && itemDataWrapper.getGame().recommend != null) {
            recId = itemDataWrapper.getGame().recommend.recId;
        }

        // A recommendation id wins: recsys_down is written and rec_down is skipped. Otherwise
        // rec_down needs a sourcePage, and its last field is statArg3, or fallbackSource when
        // statArg3 is null; an empty statArg3 is still used.
        if (!TextUtils.isEmpty(recId)) {
            StatAggregator.getInstance().recordTwoFields("recsys_down", recId);
        } else if (!TextUtils.isEmpty(sourcePage)) {
            StatAggregator.getInstance().recordFourFields("rec_down", sourcePage, gameId, statArg3 == null ? fallbackSource : statArg3);
        }
    }

    @Override
    public void onOpenClick(DownLoadItemDataWrapper itemDataWrapper) {

        int gameId = itemDataWrapper.getGameId();
        if (itemDataWrapper.getGameType() == 1) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // 获取当前时间
            Date date = new Date(System.currentTimeMillis());
            // The key joins btn_open, statId, the game id and the local time as yyyyMMddHHmmss
            // with backticks. For statId s1 and game 123 it starts with btn_open`s1`123` and ends
            // with the 14 time digits.
            final String actionId = "`" + gameId + "`" + simpleDateFormat.format(date);

            StatAggregator.getInstance().recordKeyCounted("btn_open" + "`" + statId + actionId, true);
        } else if (itemDataWrapper.getGameType() == 2) {
            // There is no time part here, so the key is the same for every open of one H5 game
            // from one statId.
            StatAggregator.getInstance().recordKeyCounted("btn_entergame" + "`" + statId + "`" + gameId + "`", true);
        }
    }

    @Override
    public void onInstallClick(DownLoadItemDataWrapper itemDataWrapper) {
        StatAggregator.getInstance().recordThreeFields("btn_install", statId, itemDataWrapper.getGameIdStr());
    }

    @Override
    public void onFollowClick(DownLoadItemDataWrapper itemDataWrapper) {
        final String actionId = "`" + itemDataWrapper.getGameId() + "`";
        StatAggregator.getInstance().recordKeyCounted("btn_bookonlinegame" + "`" + statId + actionId, true);
    }

    @Override
    public final void onUnfollowClick(DownLoadItemDataWrapper itemDataWrapper) {
        final String actionId = "`" + itemDataWrapper.getGameId() + "`";
        StatAggregator.getInstance().recordKeyCounted("btn_unbookonlinegame" + "`" + statId + actionId, true);
    }

    @Override
    public final void onUpgradeClick(DownLoadItemDataWrapper itemDataWrapper) {
        StatAggregator.getInstance().recordThreeFields("btn_upgrade", statId, itemDataWrapper.getGameIdStr());
    }

    @Override
    public final String getStatId() {
        return statId;
    }
}
