/*
 * Subscribes one listener to every notification name in a fixed table, and later removes it from
 * the same names, through the framework environment's register and unregister calls. Both methods
 * walk the same array in the same order. Whatever a caller registers is therefore exactly what
 * unregister removes, as long as the same listener instance is passed to both. The class holds no
 * state of its own; the environment keeps the listener lists.
 */
package cn.brivovia.gamemanager.home.main.common;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;

/**
 * Subscribes a list row to the events that change a game's download button: follow, upgrade and
 * reserve changes, download and install checks, the download events and the package events. The
 * row hands each event to DownloadItemEventHandler. Rows register while on screen and unregister
 * when they leave it.
 */
public final class LifecycleRegistrar {

    /**
     * The notifications DownloadItemEventHandler maps onto list items.
     */
    static final String[] EVENTS = {
            "base_biz_follow_state_change",
            "base_biz_has_upgrade_app_list",
            "subscribe_action_fail",
            "base_biz_game_reserve_success",
            "game_reserve_success",
            "notification_download_check_begin",
            "notification_download_check_end",
            "notification_install_check_begin",
            "notification_install_check_end",
            "base_biz_download_event_pause",
            "base_biz_download_event_complete",
            "base_biz_download_event_error",
            "base_biz_download_event_pending",
            "base_biz_download_event_queue",
            "base_biz_download_event_stop",
            "base_biz_download_event_prepare",
            "base_biz_download_event_retry",
            "base_biz_download_event_cancel",
            "base_biz_download_event_receive_file_length",
            "base_biz_download_event_resume",
            "base_biz_download_event_progress_update",
            "base_biz_delete_download_record_complete",
            "base_biz_package_start_extracting_data_package",
            "base_biz_package_extracting_data_package",
            "base_biz_package_clear_installing_or_extracting_state",
            "base_biz_package_start_silent_install",
            "base_biz_package_installed",
            "base_biz_package_uninstalled",
    };

    /**
     * Only static members, so there are no instances.
     */
    private LifecycleRegistrar() {
    }

    /**
     * One registration per name, so a listener registered once gets all 28 notifications. Adding a
     * name to EVENTS adds it to both register and unregister.
     */
    public static void register(NotificationListener listener) {
        for (String event : EVENTS) {
            FrameworkContext.getInstance().getEnvironment().registerNotification(event, listener);
        }
    }

    /**
     * Mirrors register name for name; pass the listener instance that was registered.
     */
    public static void unregister(NotificationListener listener) {
        for (String event : EVENTS) {
            FrameworkContext.getInstance().getEnvironment().unregisterNotification(event, listener);
        }
    }
}
