/*
 * A contract of two calls; StatUploadScheduler calls flush on both collectors before calling their
 * uploadByPriority(1).
 */
package cn.brivovia.library.stat.behavior;

/**
 * A statistics collector that keeps its items in memory until flush() stores them, and sends the
 * stored rows of one priority (1: all of them) with uploadByPriority.
 */
public interface BehaviorFlushListener {
    void flush();

    void uploadByPriority(int priority);
}
