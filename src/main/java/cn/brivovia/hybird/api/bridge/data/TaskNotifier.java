/*
 * Forwards an action string from the app to every open page as the data of one fixed event; it
 * holds no state and can be called at any time.
 */
package cn.brivovia.hybird.api.bridge.data;

import cn.brivovia.hybird.api.bridge.JSEventDispatcher;

/**
 * Tells the open H5 pages (the task and coin pages among them) what the user just did in the
 * app, e.g. "look_new_game_topic" or "enter_game_by_own": each page hears the event
 * "native_task_event" with the action as its data.
 */
public final class TaskNotifier {

    /** The event the pages hear. */
    public static final String EVENT_NAME = "native_task_event";

    private TaskNotifier() {
    }

    public static void notifyEvent(String action) {
        JSEventDispatcher.dispatchEventToAll(EVENT_NAME, action);
    }
}
