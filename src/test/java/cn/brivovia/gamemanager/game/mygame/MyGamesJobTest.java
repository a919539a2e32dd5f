package cn.brivovia.gamemanager.game.mygame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The my-games manager as the user center opens it, from the app's start: its first tab lists
 * the installed packages the server knows as games, each with its open button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGamesJobTest {

    @Test
    public void installedGameIsListedInTheFirstTab() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.skyrunner";
        info.versionCode = 210;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        StartHost host = StartHost.start(null, 3000);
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
            assertTrue(texts.toString(), row >= 0 && texts.subList(row, texts.size()).contains("打开"));
        } finally {
            host.stop();
        }
    }
}
