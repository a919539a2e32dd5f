/*
 * Lists the states of the game page's bottom button; GameDetailNativePage reads the current one on
 * click and handles no state the same as download.
 */
package cn.brivovia.gamemanager.game.gamedetail;

/**
 * What a download button currently offers, so that a click does the matching action.
 */
public enum ButtonTextType {
    DOWNLOAD_BTN_TEXT_DOWNLOAD,
    DOWNLOAD_BTN_TEXT_PAUSE,
    DOWNLOAD_BTN_TEXT_RESUME,
    DOWNLOAD_BTN_TEXT_RETRY,
    DOWNLOAD_BTN_TEXT_INSTALL,
    DOWNLOAD_BTN_TEXT_UPGRADE,
    DOWNLOAD_BTN_TEXT_OPEN,
    FOLLOW_BTN_TEXT_FOLLOW,
    FOLLOW_BTN_TEXT_UNFOLLOW,
    RESERVE_BTN_NOT_RESERVE,
    RESERVE_BTN_RESERVED
}
