/*
 * Walks one H5 game from the Me tab to a pinned home screen shortcut, all through views on screen.
 * It clicks the discovery grid entry, checks the web page loaded and goes back. It then opens the
 * game from my games, checks the player loaded the same address, and leaves the player to reach
 * its exit dialog. Each step waits with the same bounded polling of 40 host runs of 250, either in
 * waitFor for a fragment type or in inline loops for a view. find and rowOf only consider shown
 * views, so rows and buttons in hidden pages are never picked.
 */
package cn.brivovia.gamemanager.game.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.h5game.fragment.H5GameExitConfirmDialogFragment;
import cn.brivovia.gamemanager.game.h5game.fragment.H5GameWebViewFragment;
import cn.brivovia.gamemanager.game.mygame.MyGamesManagerFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.webFragment.SingleWebPageFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * From the app's start, signed in: the Me tab's H5 game entry loads the game at its full address
 * and puts it among the user's games; played from my games and left, the game's exit dialog
 * makes its home screen shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class H5GameShortcutJobTest {

    @Test
    public void discoveryEntryLoadsTheGameAndItsExitDialogMakesTheShortcut() throws Exception {
        StartHost host = StartHost.start(null, 3000);
        try {
            FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_login", new Bundle());
            String address = host.backend.getUrl() + "/h5/pixelchef/index.html";

            host.top().findViewById(R.id.rb_bottom_user_center).performClick();
            GridView grid = null;
            // The grid is looked up again on each pass, since it may not exist yet or may still be
            // empty while the entries load.
            for (int i = 0; i < 40 && (grid == null || grid.getCount() == 0); i++) {
                host.run(250);
                grid = (GridView) host.top().findViewById(R.id.gv_discovery_entrance);
            }
            for (int i = 0; i < grid.getCount(); i++) {
                if ("Play Pixel Chef".equals(((DiscoveryItemModel) grid.getAdapter().getItem(i)).name)) {
                    // performItemClick needs the child view, whose index counts from the first
                    // visible position: item 5 with position 3 first visible is child 2.
                    grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
                }
            }
            waitFor(host, SingleWebPageFragment.class);
            // The first shown WebView in the page must have loaded the game's full address.
            assertEquals(address, shadowOf(find(host.topFragment().getView(), WebView.class)).getLastLoadedUrl());
            host.top().onBackPressed();

            // The Pixel Chef row is expected here only because opening the game from the discovery
            // entry put it among the user's games.
            FrameworkContext.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), Bundle.EMPTY);
            View row = null;
            for (int i = 0; i < 40 && row == null; i++) {
                host.run(250);
                row = rowOf(host.top().getWindow().getDecorView(), "Pixel Chef");
            }
            row.findViewById(R.id.btnOperate).performClick();
            H5GameWebViewFragment game = (H5GameWebViewFragment) waitFor(host, H5GameWebViewFragment.class);
            // The player's wrapper may load its URL a few runs after the fragment shows, so the
            // URL is polled before the check.
            for (int i = 0; i < 40 && shadowOf(game.webViewWrapper).getLastLoadedUrl() == null; i++) {
                host.run(250);
            }
            assertEquals(address, shadowOf(game.webViewWrapper).getLastLoadedUrl());

            // Going back from the player is expected to bring up its exit confirm dialog, which
            // the loop below waits for.
            host.top().onBackPressed();
            View shortcut = null;
            for (int i = 0; i < 40 && shortcut == null; i++) {
                host.run(250);
                // The dialog is searched among the fragments of the player's own fragment manager,
                // and is taken only once its view exists, as the shortcut button lives in that
                // view.
                for (Fragment fragment : game.getFragmentManager().getFragments()) {
                    if (fragment instanceof H5GameExitConfirmDialogFragment && fragment.getView() != null) {
                        shortcut = fragment.getView().findViewById(R.id.tv_create_shortcut);
                    }
                }
            }
            shortcut.performClick();
            host.run(2000);
            // Exactly one pinned shortcut is expected, labelled with the game's name and carrying
            // the game's address in its intent's url extra, together with the confirmation toast.
            List<ShortcutInfo> pinned = host.app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
            assertEquals(1, pinned.size());
            assertEquals("Pixel Chef", pinned.get(0).getShortLabel().toString());
            assertEquals(address, pinned.get(0).getIntent().getStringExtra("url"));
            assertEquals(host.app.getString(R.string.shortcut_created), ShadowToast.getTextOfLatestToast());
        } finally {
            host.stop();
        }
    }

    /**
     * Returns the top fragment after at most 40 runs; the assertion fails with that fragment's
     * description if it is still not of the wanted type.
     */
    private static Fragment waitFor(StartHost host, Class<?> page) throws Exception {
        for (int i = 0; i < 40 && !page.isInstance(host.topFragment()); i++) {
            host.run(250);
        }
        assertTrue(String.valueOf(host.topFragment()), page.isInstance(host.topFragment()));
        return host.topFragment();
    }

    /** The list row showing the text: the nearest view around it that holds an open button. */
    private static View rowOf(View root, String text) {
        // Climbs from the matched text to the first ancestor ViewGroup holding an open button;
        // returns null when the text is not shown.
        View view = find(root, TextView.class, text);
        while (view != null && (!(view instanceof ViewGroup) || view.findViewById(R.id.btnOperate) == null)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /**
     * A null text matches any shown view of the type. With a text, the view is cast to TextView,
     * so the type must be TextView or a subclass, and contentEquals compares the characters
     * whatever CharSequence the view holds.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (view.isShown() && type.isInstance(view)
                && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
