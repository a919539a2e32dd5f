/*
 * Drives CheckPostTask for publishing on board 1101 against a local BackendServer, whose URL the
 * setup writes into the client API host preference. The test starts signed out and collects each
 * finished CheckPostResult in a list. Any error callback fails the test. The test waits through
 * GameTestHarness until one result arrives, then expects the user to be signed in and a single
 * result that allows the post.
 */
package cn.brivovia.modules.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.forum.model.pojo.CheckPostResult;
import cn.brivovia.modules.forum.model.pojo.Forum;
import cn.brivovia.modules.forum.model.task.CheckPostTask;
import cn.brivovia.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishing on a board, in the app as it starts: the post check signs a signed-out user in first,
 * then asks again and allows the post.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPostCheckTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
    }

    @After
    public void stopBackend() {
        // @After runs even on failure, so the server never outlives the test.
        backend.stop();
    }

    @Test
    public void thePostCheckSignsTheUserInFirstThenAllowsPublishing() throws Exception {
        // This precondition is what makes the test meaningful: the sign-in checked at the end must
        // come from the post check itself.
        assertFalse(AccountManager2.getInstance().isLogin());
        final List<CheckPostResult> results = new ArrayList<>();
        Forum forum = new Forum();
        forum.fid = 1101;
        forum.gameId = 101;
        CheckPostTask task = new CheckPostTask(new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // Set before getParcelable so the CheckPostResult parcelable can be rebuilt from
                // the bundle.
                bundle.setClassLoader(CheckPostResult.class.getClassLoader());
                results.add(bundle.getParcelable("check_post_result"));
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                // Any error fails the test at once, inside the callback, so only the success path
                // can fill the results list.
                throw new AssertionError(errorCode + " " + message);
            }
        });
        // The forum's fid and gameId set just above, together with the publish action, are the
        // input the check is made for.
        task.init(forum, CheckPostTask.ACTION_PUBLISH, 0);
        task.start();
        // Waits for the first result only; the size check below then catches any extra answer that
        // had already arrived.
        GameTestHarness.idleUntil(() -> !results.isEmpty());

        assertTrue(AccountManager2.getInstance().isLogin());
        // Exactly one result means the sign-in step produced no separate answer to the callback.
        assertEquals(1, results.size());
        assertTrue(results.get(0).canPost);
        assertEquals(9, results.get(0).maxImages);
    }
}
