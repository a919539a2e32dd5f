/*
 * Holds the fixed type, optional priority and optional name that TaskScheduler reads to place a
 * task; subclasses supply run.
 */
package cn.brivovia.library.task.executor.base;

import cn.brivovia.library.task.core.model.EventPriority;

/**
 * A unit of work for {@link cn.brivovia.library.task.TaskScheduler}: its {@link EventType} picks
 * the thread it runs on, and its {@link EventPriority} (null when not given) its place in the
 * queue.
 */
public abstract class BaseTask implements Runnable {

    final String name;
    final EventType eventType;
    /**
     * Null when none was given; the queue then ranks the task between HIGHER and LOWER.
     */
    final EventPriority priority;

    public BaseTask(EventType eventType) {
        this(null, eventType, null);
    }

    public BaseTask(String name, EventType eventType) {
        this(name, eventType, null);
    }

    public BaseTask(EventType eventType, EventPriority priority) {
        this(null, eventType, priority);
    }

    private BaseTask(String name, EventType eventType, EventPriority priority) {
        this.name = name;
        // A null type becomes OTHER, so getEventType never returns null and TaskScheduler's switch
        // on it cannot fail.
        this.eventType = eventType == null ? EventType.OTHER : eventType;
        this.priority = priority;
    }

    public final EventType getEventType() {
        return eventType;
    }

    public final EventPriority getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        // An unnamed task shows its runtime class name.
        return name != null ? name : getClass().getName();
    }
}
