package cn.brivovia.gamemanager.game.mygame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the app's start: in the my-games list, the menu of an installed game that has gifts on
 * the server gets its gift button enabled once the games' extra info has come.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGameExtrasJobTest {

    @Test
    public void installedGameWithGiftsGetsItsGiftButton() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.skyrunner";
        info.versionCode = 210;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        StartHost host = StartHost.start(null, 3000);
        try {
            FrameworkContext.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), Bundle.EMPTY);
            View row = null;
            for (int i = 0; i < 40 && row == null; i++) {
                host.run(250);
                row = find(host.top().getWindow().getDecorView(), "Sky Runner");
            }
            while (row != null && !row.isClickable()) {
                row = (View) row.getParent();
            }
            row.performClick(); // opens the row's menu
            boolean enabled = false;
            for (int i = 0; i < 40 && !enabled; i++) {
                host.run(250);
                enabled = giftEnabled(host.top().getWindow().getDecorView());
            }
            assertTrue(host.visibleTexts().toString(), enabled);
        } finally {
            host.stop();
        }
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
