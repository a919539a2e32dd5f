/*
 * Starts the app with a game package and opens the my-games manager. It taps the game's name to
 * open its menu, then polls until a shown, enabled launch2 view, the gift button, appears anywhere
 * in the top window.
 */
package cn.brivovia.gamemanager.game.mygame;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start: in the my-games list, the menu of an installed game that has gifts on
 * the server gets its gift button enabled once the games' extra info has come.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGameExtrasJobTest {

    @Test
    public void installedGameWithGiftsGetsItsGiftButton() throws Exception {
        StartHost host = StartHost.startWithPackage("com.example.skyrunner", 210, 3000);
        try {
            FrameworkContext.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), Bundle.EMPTY);
            host.tap("Sky Runner"); // opens the row's menu
            boolean enabled = false;
            // Up to 40 runs of 250, since the button is enabled only after the extra info arrives;
            // the failure message lists the texts on screen.
            for (int i = 0; i < 40 && !enabled; i++) {
                host.run(250);
                enabled = giftEnabled(host.top().getWindow().getDecorView());
            }
            assertTrue(host.visibleTexts().toString(), enabled);
        } finally {
            host.stop();
        }
    }

    /**
     * Depth-first over the whole view tree; true on the first launch2 view that is both shown and
     * enabled.
     */
    private static boolean giftEnabled(View view) {
        if (view.getId() == R.id.launch2 && view.isShown() && view.isEnabled()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (giftEnabled(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
