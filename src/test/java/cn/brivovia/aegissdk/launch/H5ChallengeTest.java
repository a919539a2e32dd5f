/*
 * Runs the H5 challenge flow under Robolectric. Each test asks the manager to pop a challenge from
 * JSON, takes the activity intent it started from the shadow application, then builds and sets up
 * that activity. The callback records each answer as "result/msg/data/type", so a test can count
 * the calls and compare each one as a single string. Idling the main looper after each step lets
 * posted callbacks run before the checks.
 */
package cn.brivovia.aegissdk.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.brivovia.aegissdk.h5challenge.callback.H5ChallengeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * An H5 challenge: the challenge page opens full screen and its result reaches the caller's
 * callback once, on the main thread; a page left without answering counts as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ChallengeTest {

    /**
     * Filled by the callbacks. JUnit creates a new instance for each test method, so the list
     * starts empty every time.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Fails the test at once if popH5Challenge returns false or starts no activity. setup takes
     * the page through create, start and resume.
     */
    private ActivityController<H5ChallengeActivity> pop(String json) {
        assertTrue(H5ChallengeManager.getInstance().popH5Challenge(RuntimeEnvironment.getApplication(), json,
                (result, msg, data, type) -> results.add(result + "/" + msg + "/" + data + "/" + type)));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(H5ChallengeActivity.class, started).setup();
    }

    @Test
    public void theChallengePageAnswersTheCallbackOnce() {
        ActivityController<H5ChallengeActivity> page = pop("{\"url\":\"http://verify.example/nc.html?a=1\",\"challengeSig\":\"s1\"}");
        // The page appends challengeSig to the url's existing query with "&", so it follows a=1.
        assertEquals("http://verify.example/nc.html?a=1&challengeSig=s1", shadowOf(page.get().webView).getLastLoadedUrl());

        // The result is given before the page is destroyed. The single entry checked below shows
        // the destroy added no cancel after it.
        page.get().onResult(true, "passed", "token-7", 2);
        shadowOf(Looper.getMainLooper()).idle();
        page.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("true/passed/token-7/2", results.get(0));
    }

    @Test
    public void aPageLeftWithoutAnswerFailsAndABadRequestOpensNothing() {
        ActivityController<H5ChallengeActivity> page = pop("{\"url\":\"http://verify.example/nc.html\",\"challengeSig\":\"s2\"}");
        page.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // A page left without an answer reports false, the message "cancel", null data and type 0.
        assertEquals("false/cancel/null/0", results.get(0));

        // A request without challengeSig and one without a callback both return false. The count
        // still being 1 shows neither callback ran.
        assertFalse(H5ChallengeManager.getInstance().popH5Challenge(RuntimeEnvironment.getApplication(),
                "{\"url\":\"http://verify.example/nc.html\"}", (result, msg, data, type) -> results.add("x")));
        assertFalse(H5ChallengeManager.getInstance().popH5Challenge(RuntimeEnvironment.getApplication(),
                "{\"url\":\"http://verify.example/nc.html\",\"challengeSig\":\"s3\"}", null));
        assertEquals(1, results.size());
    }
}
