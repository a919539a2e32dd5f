/*
 * Stand-in for the obfuscated pull-to-refresh library (in.srain.cube.views.ptr), which cannot be
 * had: the pull handler a frame asks whether it may refresh and tells when to refresh.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface o {

    /**
     * Whether a pull may start now, typically when the content is scrolled to its top.
     */
    boolean a(PtrFrameLayout frame, View content, View header);

    /**
     * The user released past the refresh offset (or a refresh was started in code): refresh,
     * then call frame.refreshComplete.
     */
    void a(PtrFrameLayout frame);

    /**
     * The header is back at its start after a refresh.
     */
    void w_();

    /**
     * The header moved; offset is its distance from the start in pixels.
     */
    void c_(int offset);
}
