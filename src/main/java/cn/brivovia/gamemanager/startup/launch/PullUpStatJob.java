/*
 * Builds one "pull_up" event from the flags given at construction, and reports it on the "forced"
 * channel when run.
 */
package cn.brivovia.gamemanager.startup.launch;

import android.text.TextUtils;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Reports a launch that carries a pull-up: by a link (with its url), by a pushed recommendation,
 * or by another app, and whether a splash showed first.
 */
final class PullUpStatJob extends BaseTask {
    private final String url;
    private final boolean urlJump;
    private final boolean recommend;
    private final boolean showSplash;

    PullUpStatJob(String name, EventType eventType, String url, boolean urlJump, boolean recommend, boolean showSplash) {
        super(name, eventType);
        this.url = url;
        this.urlJump = urlJump;
        this.recommend = recommend;
        this.showSplash = showSplash;
    }

    @Override
    public void run() {
        // urlJump wins over recommend: both true gives "url_jump", only recommend gives
        // "recommend", and neither gives "pull_up".
        StatEvent event = StatEvent.create("pull_up")
                .put("type", urlJump ? "url_jump" : recommend ? "recommend" : "pull_up")
                .put("splash", showSplash ? "1" : "0");
        // A null or empty url leaves the field out of the event.
        if (!TextUtils.isEmpty(url)) {
            event.put("url", url);
        }
        StatReporter.report("forced", event);
    }
}
