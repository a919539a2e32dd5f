/*
 * Connects UserCenterFragment to the PtrFrameLayout pull gesture. One callback gates the pull on
 * the scroll position, and the other starts the reloads and ends the refresh.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.o;

/**
 * Pull to refresh of the "me" tab: allowed while its page is scrolled to the top; it reloads the
 * user's data and the user-center info, then ends.
 */
final class UserCenterPtrHandler implements o {
    final UserCenterFragment fragment;

    UserCenterPtrHandler(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        // A null scroll container never blocks the pull; otherwise any scroll offset above zero
        // blocks it.
        return fragment.scrollContainer == null || fragment.scrollContainer.getScrollY() == 0;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        fragment.refreshUserData();
        fragment.requestUserCenterInfo();
        // refreshComplete is called as soon as both calls return, so the pull header does not wait
        // on any result they deliver later.
        frame.refreshComplete(true);
    }

    @Override
    public void w_() {
    }

    @Override
    public void c_(int offset) {
    }
}
