/*
 * A single test that starts the app through StartHost with 3 s of clock, as a first or a returning
 * start. If a page class is given, it opens that page through the framework's startFragment, with
 * arguments parsed from a system property, and runs 8 s more. It prints the top activity, its page
 * and the visible texts, and writes a PNG of the window when an activity is left. host.stop runs
 * in finally. NATIVE graphics mode lets window.draw paint real pixels into the bitmap.
 */
package cn.brivovia.gamemanager.startup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.brivovia.genericframework.basic.FrameworkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts the app from MainActivity under Robolectric with the
 * backend stand-in up and lets the splash finish; with -Dscreen=<fragment class> it then opens
 * that page through startFragment, with the arguments of -Dargs=k=v,... (k:i=, k:l= and k:b= for
 * int, long and boolean values). It prints the screen (activity, page, texts) and saves a PNG of
 * the window (-Dpng, by default screen.png in the temporary folder). With -DfirstStart=true the
 * start is the app's first on the device, which shows the guide after the splash.
 * <p>
 * mvn -B -q test -Dtest=StartScreen [-DfirstStart=true] [-Dscreen=...] [-Dargs=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void show() throws Exception {
        // Boolean.getBoolean reads a system property and is true only for the value "true",
        // ignoring case.
        StartHost host = Boolean.getBoolean("firstStart") ? StartHost.firstStart(3000) : StartHost.start(null, 3000);
        try {
            // Empty when -Dscreen is not given, and then no page is opened.
            String screen = System.getProperty("screen", "").trim();
            if (!screen.isEmpty()) {
                FrameworkContext.getInstance().getEnvironment().startFragment(screen, arguments(System.getProperty("args", "")));
                host.run(8000);
            }
            Activity activity = host.top();
            Fragment page = host.topFragment();
            System.out.println("activity: " + (activity == null ? "none" : activity.getClass().getName()));
            System.out.println("page: " + (page == null ? "none" : page.getClass().getName()));
            System.out.println("texts:");
            for (String text : host.visibleTexts()) {
                // Newlines become spaces, so each text stays on one printed line.
                System.out.println("  " + text.replace('\n', ' '));
            }
            if (activity != null) {
                // The path given in -Dpng wins; otherwise screen.png goes in the folder named by
                // java.io.tmpdir.
                File png = new File(System.getProperty("png", new File(System.getProperty("java.io.tmpdir"), "screen.png").getPath()));
                host.savePng(png);
                System.out.println("png: " + png.getAbsolutePath());
            }
        } finally {
            host.stop();
        }
    }

    private static Bundle arguments(String spec) {
        Bundle args = new Bundle();
        // Splits on commas, so a value cannot contain one. Example: "id:i=7,name=x,vip:b=true"
        // gives int id 7, string name "x" and boolean vip true.
        for (String pair : spec.split(",")) {
            int eq = pair.indexOf('=');
            // Skips entries with no '=' or with '=' first (empty key), including the single empty
            // entry an empty spec splits into; only the first '=' splits, so a value may contain
            // more.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            // The two-character suffix is cut from the key; a value that is not a number makes
            // parseInt or parseLong throw, which fails the run.
            if (key.endsWith(":i")) {
                args.putInt(key.substring(0, key.length() - 2), Integer.parseInt(value));
            } else if (key.endsWith(":l")) {
                args.putLong(key.substring(0, key.length() - 2), Long.parseLong(value));
            } else if (key.endsWith(":b")) {
                // parseBoolean gives false for anything but "true", ignoring case.
                args.putBoolean(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            } else {
                args.putString(key, value);
            }
        }
        return args;
    }
}
