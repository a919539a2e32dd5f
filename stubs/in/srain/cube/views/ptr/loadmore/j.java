/*
 * Stand-in for the obfuscated load-more part of the pull-to-refresh library
 * (in.srain.cube.views.ptr.loadmore), which cannot be had: a view that shows the load-more state.
 */
package in.srain.cube.views.ptr.loadmore;

public interface j {
    int LOADING = 0;
    int IDLE = 1;
    int HIDDEN = 2;
    int NO_MORE = 3;

    /**
     * Shows state: LOADING, IDLE (more can be loaded), HIDDEN or NO_MORE.
     */
    void a(int state);
}
