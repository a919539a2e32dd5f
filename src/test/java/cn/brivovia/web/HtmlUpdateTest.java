/*
 * Sends msg_update_html through the harness environment with an empty bundle and polls until
 * TemplateConfig.Manager reports version 3, starting from 0. It then reads index.html from the
 * template directory as UTF-8 and checks for a file in a subfolder. Together these show that the
 * templates were written to disk and not just given a new version.
 */
package cn.brivovia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.web.template.TemplateConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The offline H5 templates: "msg_update_html" makes the app fetch the server's newer templates
 * into its files and take their version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlUpdateTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void anUpdateWritesTheNewerTemplatesAndTakesTheirVersion() throws Exception {
        assertEquals(0, TemplateConfig.Manager.getInstance().getTemplateVersion());

        harness.environment.sendMessage("msg_update_html", new Bundle());
        // The version is the wait condition, so the file checks below run only once the version
        // has been taken.
        GameTestHarness.idleUntil(() -> TemplateConfig.Manager.getInstance().getTemplateVersion() == 3);

        File dir = TemplateConfig.getTemplateDir(harness.app);
        String index = new String(Files.readAllBytes(new File(dir, "index.html").toPath()), StandardCharsets.UTF_8);
        // The file's content is the failure message, so a failure shows what was actually written.
        assertTrue(index, index.contains("Templates v3"));
        assertTrue(new File(dir, "js/bridge.js").isFile());
    }
}
