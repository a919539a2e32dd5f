/*
 * Single-method unit of startup work; execute takes no input and returns nothing.
 */
package cn.brivovia.gamemanager.startup.launch.task;

/**
 * A piece of the app's startup work, run by StartupTaskManager once the startup init runs.
 */
public interface StartupTask {
    void execute();
}
