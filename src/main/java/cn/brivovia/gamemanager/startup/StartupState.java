package cn.brivovia.gamemanager.startup;

/**
 * Flags of the app's start in this process, shared by the launch, the splash pages and the
 * activities (see StartupHelper).
 */
public final class StartupState {
    /**
     * The first launch of the process has been dispatched.
     */
    public static boolean started;
    /**
     * A splash page is on screen.
     */
    public static boolean splashShowing;
    /**
     * The launch carries a pull-up intent that is not handled yet.
     */
    public static boolean hasPullUpIntent;
    /**
     * The end of the splash must not open the home page (a pull-up takes over); used once.
     */
    public static boolean skipHomeJump;
    /**
     * The delayed init is sent after 400 ms instead of the usual delay.
     */
    public static boolean fastDelayInit;
    /**
     * The pull-up intent has been handed on.
     */
    public static boolean pullUpHandled;
    /**
     * The startup init tasks have all run.
     */
    public static boolean initFinished;

    private StartupState() {
    }
}
