package cn.brivovia.gamemanager.game.newgame;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.newgame.fragment.NewGameHomeFragment;
import cn.brivovia.gamemanager.game.open.OpenServiceTestFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.startup.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start: the home feed's "New games" and "Open tests" entrances open the new-game
 * and open-test pages through the links the server gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGameLinksJobTest {

    @Test
    public void homeEntrancesOpenTheNewGamePages() throws Exception {
        StartHost host = StartHost.start(null, 3000);
        try {
            tap(host, "New games");
            waitForPage(host, NewGameHomeFragment.class);
            host.top().onBackPressed();
            waitForPage(host, HomeFragment.class);
            tap(host, "Open tests");
            waitForPage(host, OpenServiceTestFragment.class);
        } finally {
            host.stop();
        }
    }

    private static void waitForPage(StartHost host, Class<?> page) throws Exception {
        for (int i = 0; i < 80 && !page.isInstance(host.topFragment()); i++) {
            host.run(250);
        }
        assertTrue(String.valueOf(host.topFragment()), page.isInstance(host.topFragment()));
    }

    /** Taps the first control on screen that shows the text. */
    private static void tap(StartHost host, String text) throws Exception {
        View view = null;
        for (int i = 0; i < 80 && view == null; i++) {
            host.run(250);
            view = find(host.top().getWindow().getDecorView(), text);
        }
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(host.visibleTexts().toString(), view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
