/*
 * Lets a caller poll isReady and receive the title once through onTitleReady.
 */
package cn.brivovia.library.uilib.adapter.title.callback;

/**
 * A page whose title comes later (for example from a loaded web page).
 */
public interface TitleReadyCallback {

    /**
     * True once the page has its title.
     */
    boolean isReady();

    void onTitleReady(String title);
}
