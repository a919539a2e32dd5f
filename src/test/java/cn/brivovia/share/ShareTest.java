/*
 * Builds a BrivoviaBizActivity before each test, and each test collects ng_share_result
 * notifications in a list. The first test shares through ShareLauncher and reads the chooser
 * intent that Robolectric recorded on the activity. It then feeds RESULT_OK back through
 * receiveResult and expects one report. The second test calls ShareUtil.share with a disabled
 * parameter, then delivers a share_result extra through a new intent while no share is pending.
 */
package cn.brivovia.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.modules.share.ShareLauncher;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.share.core.ShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing from a page: ShareLauncher sends "ng_message_id_share", the app opens the platform's
 * share picker with the text stripped of its HTML, and the picker's result is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    private GameTestHarness harness;
    private ActivityController<BrivoviaBizActivity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
        // setup moves the activity through create, start and resume before any share is made.
        controller = Robolectric.buildActivity(BrivoviaBizActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void aShareOpensThePickerWithThePlainTextAndItsResultIsReported() throws Exception {
        final List<Event> results = new ArrayList<>();
        harness.environment.registerNotification("ng_share_result", results::add);

        // The text carries tags, one of them split across a line inside its angle brackets, to
        // show that tags are removed even when they span lines.
        ShareLauncher.share("Sky Runner", "<b>Run</b> the\n<i\n>night</i> map", "http://share.example/s/1",
                "http://share.example/icon.png", null, null, "detail");
        // Runs the posted work so that the picker start is recorded before it is read.
        TaskIdler.idle();

        // The picker is recorded on this activity, so the share ran in the activity built in
        // setUp.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(ShareUtil.REQUEST_CODE_SHARE, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Intent send = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Sky Runner", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Traced: the tags are removed from the text, so "Run the", a newline and "night map"
        // remain, with the share link added after a further newline; the newline in the text is
        // kept.
        assertEquals("Run the\nnight map\nhttp://share.example/s/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // The result is delivered to the activity against the recorded chooser intent, the way the
        // picker would answer.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        TaskIdler.idle();

        assertEquals(1, results.size());
        assertTrue(results.get(0).bundle.getBoolean("result"));
        // from carries the last argument given to ShareLauncher.share.
        assertEquals("detail", results.get(0).bundle.getString("from"));
    }

    @Test
    public void aDisabledShareOpensNothingAndAResultWithoutAShareIsIgnored() throws Exception {
        final List<Event> results = new ArrayList<>();
        harness.environment.registerNotification("ng_share_result", results::add);
        ShareParameter parameter = new ShareParameter();
        parameter.put("title", "t");
        parameter.put("disabled", "true");

        // A disabled share returns false and starts no activity.
        assertFalse(ShareUtil.share(activity, parameter));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A share_result arriving with no share in progress is expected to produce no
        // notification.
        controller.newIntent(new Intent().putExtra("share_result", true));
        TaskIdler.idle();
        assertTrue(results.isEmpty());
    }
}
