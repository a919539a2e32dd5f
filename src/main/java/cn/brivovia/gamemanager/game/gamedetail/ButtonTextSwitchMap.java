/*
 * Maps ButtonTextType ordinals to case labels: DOWNLOAD_BTN_TEXT_DOWNLOAD 1,
 * FOLLOW_BTN_TEXT_FOLLOW 2, RESERVE_BTN_NOT_RESERVE 3. Every other constant stays 0 and matches
 * none of them.
 */
package cn.brivovia.gamemanager.game.gamedetail;

// Ordinal lookup table for switches over ButtonTextType.
final class ButtonTextSwitchMap {
    static final int[] $SwitchMap$cn$brivovia$gamemanager$game$gamedetail$ButtonTextType = new int[ButtonTextType.values().length];

    static {
        // Each entry has its own NoSuchFieldError guard, so a missing constant leaves only its
        // slot at 0 instead of failing class loading.
        try {
            $SwitchMap$cn$brivovia$gamemanager$game$gamedetail$ButtonTextType[ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$gamemanager$game$gamedetail$ButtonTextType[ButtonTextType.FOLLOW_BTN_TEXT_FOLLOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$brivovia$gamemanager$game$gamedetail$ButtonTextType[ButtonTextType.RESERVE_BTN_NOT_RESERVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
