/*
 * Picks the download button's colour; PROGRESS also draws the fill.
 */
package cn.brivovia.library.uilib.adapter.cpb;

/**
 * The look of a download button: IDLE (an action to start), PROGRESS (a running download),
 * COMPLETE (ready to install or open), ERROR (nothing to do) and CUSTOM (reserve and other
 * non-download actions).
 */
public enum ButtonState {
    IDLE, PROGRESS, COMPLETE, ERROR, CUSTOM
}
