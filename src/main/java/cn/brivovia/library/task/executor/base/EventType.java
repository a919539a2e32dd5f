/*
 * Chooses the thread: the main looper or one of three pools.
 */
package cn.brivovia.library.task.executor.base;

/**
 * Where a task runs: UI on the main looper, the others on the background pool of their kind.
 */
public enum EventType {
    UI,
    IO,
    NETWORK,
    OTHER
}
