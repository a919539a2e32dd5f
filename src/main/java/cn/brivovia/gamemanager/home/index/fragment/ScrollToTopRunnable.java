/*
 * Wraps a scroll to the origin of UserCenterFragment's scroll container in a Runnable so it can
 * run later.
 */
package cn.brivovia.gamemanager.home.index.fragment;

/**
 * Scrolls the "me" tab back to its top.
 */
final class ScrollToTopRunnable implements Runnable {
    final UserCenterFragment fragment;

    ScrollToTopRunnable(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Requires scrollContainer to be set by the time this runs.
        fragment.scrollContainer.scrollTo(0, 0);
    }
}
