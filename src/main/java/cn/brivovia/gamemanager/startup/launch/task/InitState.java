/*
 * Three-valued progress marker for the startup init, declared from not started to done.
 */
package cn.brivovia.gamemanager.startup.launch.task;

/**
 * Where the startup init stands: not started, running its tasks, or done.
 */
public enum InitState {
    UNINIT, INITING, INITED
}
