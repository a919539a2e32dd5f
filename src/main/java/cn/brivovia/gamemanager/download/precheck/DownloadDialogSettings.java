/*
 * Five notice toggles read by DownloadChecker; each counts as active only when enabled and not
 * dismissed.
 */
package cn.brivovia.gamemanager.download.precheck;

/**
 * Setting for personalized dialog
 */
public final class DownloadDialogSettings {
    public ToggleState notWifi = new ToggleState();
    public ToggleState externalUnavailable = new ToggleState();
    public ToggleState internalUnavailable = new ToggleState();
    public ToggleState externalNotEnough = new ToggleState();
    public ToggleState internalNotEnough = new ToggleState();
}
