/*
 * Stand-in for the obfuscated pull-to-refresh library (in.srain.cube.views.ptr): a pull handler
 * that allows a pull while the content cannot scroll further up.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class q implements o {

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public void w_() {
    }

    @Override
    public void c_(int offset) {
    }
}
