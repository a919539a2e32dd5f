/*
 * Starts the app with the Sky Runner package and opens the my-games manager. It polls the visible
 * texts until the game's name shows. It then checks that the manager is still on top and that the
 * open button's label 打开 appears at or after the name in the text list.
 */
package cn.brivovia.gamemanager.game.mygame;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The my-games manager as the user center opens it, from the app's start: its first tab lists
 * the installed packages the server knows as games, each with its open button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGamesJobTest {

    @Test
    public void installedGameIsListedInTheFirstTab() throws Exception {
        StartHost host = StartHost.startWithPackage("com.example.skyrunner", 210, 3000);
        try {
            FrameworkContext.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), Bundle.EMPTY);
            host.run(500);
            List<String> texts = host.visibleTexts();
            for (int i = 0; i < 40 && !texts.contains("Sky Runner"); i++) {
                host.run(250);
                texts = host.visibleTexts();
            }
            assertTrue(texts.toString(), host.topFragment() instanceof MyGamesManagerFragment);
            int row = texts.indexOf("Sky Runner");
            // subList starts at the name, so an open label that appears only before the game's
            // name does not count.
            assertTrue(texts.toString(), row >= 0 && texts.subList(row, texts.size()).contains("打开"));
        } finally {
            host.stop();
        }
    }
}
