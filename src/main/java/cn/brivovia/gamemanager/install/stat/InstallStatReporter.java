/*
 * Sends install statistics to the "ctDownload" channel of the stats reporter. One method flattens
 * a whole install record into string fields of a single event, and the others build small events
 * or tag events that callers pass in. reportStarEvent goes through reportInstallStatEvent, which
 * adds an InstallStatHandler. reportGtInstallEvent goes through reportInstallEvent, which marks
 * the event with the install category.
 */
package cn.brivovia.gamemanager.install.stat;

import android.text.TextUtils;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;

public final class InstallStatReporter {
    /**
     * Every field is turned into text, and String.valueOf writes a null object field as "null". A
     * null or empty chId is sent as an empty string instead, and errorMsg is put as it is.
     */
    public static void reportInstallStat(InstallStatItem installStatItem) {
        StatEvent event = StatEvent.create("act_system_install_stat");
        event.put("gameId", String.valueOf(installStatItem.gameId));
        event.put("gameUrl", String.valueOf(installStatItem.gameUrl));
        event.put("apkSize", String.valueOf(installStatItem.apkSize));
        event.put("chId", TextUtils.isEmpty(installStatItem.chId) ? "" : installStatItem.chId);
        event.put("result", String.valueOf(installStatItem.result));
        event.put("errorCode", String.valueOf(installStatItem.errorCode));
        event.put("errorMsg", installStatItem.errorMsg);
        event.put("cardCount", String.valueOf(installStatItem.cardCount));
        event.put("innerAvailSize", String.valueOf(installStatItem.innerAvailSize));
        event.put("innerTotalSize", String.valueOf(installStatItem.innerTotalSize));
        event.put("extAvailSize", String.valueOf(installStatItem.extAvailSize));
        event.put("extTotalSize", String.valueOf(installStatItem.extTotalSize));
        event.put("sysAvailSize", String.valueOf(installStatItem.sysAvailSize));
        event.put("sysTotalSize", String.valueOf(installStatItem.sysTotalSize));
        event.put("hasTempFile", String.valueOf(installStatItem.hasTempFile));
        event.put("isOverWrite", String.valueOf(installStatItem.isOverWrite));
        event.put("installType", String.valueOf(installStatItem.installType));
        event.put("userAction", String.valueOf(installStatItem.userAction));
        StatReporter.report("ctDownload", event);
    }

    /**
     * The caller's extra arguments pass through unchanged, along with a new InstallStatHandler for
     * each call.
     */
    public static void reportInstallStatEvent(StatEvent statEvent, String... args) {
        StatReporter.report("ctDownload", new InstallStatHandler(), statEvent, args);
    }

    public static void reportInstallEvent(StatEvent actionEvent) {
        // The tag is added to the caller's own event object, so it stays on that event after
        // reporting.
        actionEvent.put("ev_ct", "install");
        StatReporter.report("ctDownload", actionEvent);
    }

    public static void reportStarEvent(int eventType, String packageName) {
        StatEvent event = StatEvent.create("starInt");
        event.put("evTyp", String.valueOf(eventType));
        event.put("pkg", packageName);
        reportInstallStatEvent(event, new String[0]);
    }

    public static void reportGtInstallEvent(int eventType) {
        StatEvent actionEvent = StatEvent.create("gtInstlEv");
        actionEvent.put("evTyp", String.valueOf(eventType));
        reportInstallEvent(actionEvent);
    }
}
