/*
 * Notice flag pair; both start false, so a notice starts inactive.
 */
package cn.brivovia.gamemanager.download.precheck;

public final class ToggleState {
    public boolean enabled = false;
    public boolean dismissed = false;
}
