/*
 * Installs a native game package in the Robolectric package manager, starts the app, and finds the
 * game's row in my games. It checks two intents the row sends: clicking the open button starts the
 * game's launcher activity, and the row's uninstall action starts a delete request for the
 * package. Started activities are recorded, not run, so each check pops the next one from the
 * application's queue, in the order the clicks happened.
 */
package cn.brivovia.gamemanager.game.mygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowPackageManager;

/**
 * From the app's start, on an installed native game's row in my games: 打开 starts the game
 * through its launch intent; the row's uninstall asks the system to uninstall it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGameLaunchUninstallTest {
    private static final String PKG = "com.example.skyrunner";

    @Test
    public void openStartsTheGameAndUninstallAsksTheSystem() throws Exception {
        // the game is on the device before the app starts
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = 210;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // An activity with a MAIN/LAUNCHER filter lets the package manager resolve the package's
        // launch intent to this component, which is what the open click is checked against.
        ComponentName game = new ComponentName(PKG, PKG + ".MainActivity");
        pm.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, launcher);
        StartHost host = StartHost.start(null, 3000);
        try {

            FrameworkContext.getInstance().getEnvironment().startFragment(MyGamesManagerFragment.class.getName(), Bundle.EMPTY);
            View row = null;
            // Up to 40 runs of 250 until the row appears; the assert message lists the texts on
            // screen when it does not.
            for (int i = 0; i < 40 && row == null; i++) {
                host.run(250);
                row = rowOf(host.top().getWindow().getDecorView(), "Sky Runner");
            }
            assertNotNull(host.visibleTexts().toString(), row);

            row.findViewById(R.id.btnOperate).performClick();
            // Idling the main looper runs any work the click posted before the started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent open = shadowOf(host.app).getNextStartedActivity();
            assertEquals(game, open.getComponent());

            ((ViewGroup) row).getChildAt(0).performClick();
            row.findViewById(R.id.launch6).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent uninstall = shadowOf(host.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            // The delete request names the package as a package: URI, the form the system
            // uninstaller takes.
            assertEquals("package:" + PKG, uninstall.getDataString());
        } finally {
            host.stop();
        }
    }

    /** The row (its expandable layout) that shows the game's name. */
    private static View rowOf(View view, String name) {
        // Matches a shown expandable_layout whose tvAppName reads exactly the name; the search is
        // depth-first and stops at the first match.
        if (view.getId() == R.id.expandable_layout && view.isShown()
                && name.equals(((TextView) view.findViewById(R.id.tvAppName)).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowOf(((ViewGroup) view).getChildAt(i), name);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
