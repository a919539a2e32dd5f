/*
 * Starts the app with StartHost and writes a 2048-byte file into its cache directory. It then
 * opens ShieldCleanFragment by class name through the framework environment, checks that the
 * file's name is shown, presses the clean button and checks that the file is gone. stopHost stops
 * the host after the test.
 */
package cn.brivovia.library.moneyshield;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The clean page, opened by name as the no-room dialog opens it: it lists the app's cache and
 * removes what stays checked when the clean button is pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldCleanTest {
    private StartHost host;

    @After
    public void stopHost() {
        // host stays null when StartHost.start throws, so the check keeps that failure from being
        // hidden by a NullPointerException.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void cleanRemovesTheFoundCache() throws Exception {
        host = StartHost.start(null, 3000);
        // The file is written before the page opens, so the page's scan of the cache can find it.
        File junk = new File(host.app.getCacheDir(), "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }

        FrameworkContext.getInstance().getEnvironment().startFragment(ShieldCleanFragment.class.getName(), null);
        host.run(500);
        assertTrue(host.topFragment() instanceof ShieldCleanFragment);
        assertTrue(host.visibleTexts().contains("junk.tmp"));

        // Nothing is unchecked before the press, so the file is cleaned only if it was listed as
        // checked.
        host.top().findViewById(R.id.btn_clean).performClick();
        host.run(500);
        assertFalse(junk.exists());
    }
}
