/*
 * Callback for the end of the startup init that a splash waits for.
 */
package cn.brivovia.gamemanager.startup.launch.monitor;

/**
 * Told on the main thread when the startup init a splash waits for is complete.
 */
public interface SplashCompleteListener {
    void onComplete();
}
