/*
 * Connects the pull-to-refresh frame to the bought games fragment. One callback gates the pull,
 * another requests the paid games, and the other two have empty bodies.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

import cn.brivovia.modules.account.AccountManager2;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.o;

/**
 * Pull-to-refresh of the bought games: a pull may start when the list is at its top and an
 * account is signed in; a release asks for the paid games again.
 */
final class BoughtGameRefreshHandler implements o {
    final MyBoughtGameFragment fragment;

    BoughtGameRefreshHandler(MyBoughtGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(PtrFrameLayout frame, View content, View header) {
        // A null list counts as being at the top. canScrollVertically(-1) is true while the list
        // can still scroll up, so a pull in the middle of the list is refused. When signed out, no
        // pull is allowed at all.
        return AccountManager2.getInstance().isLogin()
                && (fragment.recyclerView == null || !fragment.recyclerView.canScrollVertically(-1));
    }

    @Override
    public final void a(PtrFrameLayout frame) {
        fragment.requestPaidGames();
    }

    @Override
    public final void w_() {
    }

    @Override
    public final void c_(int offset) {
    }
}
