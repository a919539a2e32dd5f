/*
 * Runs a LoginRequiredTask subclass against a local BackendServer and checks that a refused
 * session leads to a sign-in and a second request. Before each test the server starts on a free
 * port (port 0) and its URL is written into the client API host preference, so the test's requests
 * are built against it; after each test the server stops. PrizePageTask supplies the request path
 * and adds the page address to the parsed bundle. Answers records the state code of every
 * callback, and idleUntil pumps the main looper until the asynchronous chain is over.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.modules.account.AccountHelper;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A request that needs a signed-in user, in the app as it starts: when the server answers "not
 * logged in" (5000014), LoginRequiredTask asks for a sign-in and, once signed in, sends the
 * request again with the new session.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRequiredTaskTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // The preference is written before any task runs, so every request the test makes is aimed
        // at this server's URL.
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
    }

    @After
    public void stopBackend() {
        // @After runs even when the test fails, so no server outlives its test.
        backend.stop();
    }

    /** The signed-in user's prize page: its address, or nothing when the server refuses. */
    static final class PrizePageTask extends LoginRequiredTask {
        @Override
        protected void configRequest(Request request) {
            request.setRequestPath("/api/user.award.getPageInfo");
        }

        @Override
        public Bundle parseResult(Result result) throws cn.brivovia.library.network.datadroid.exception.NetworkException {
            // The bundle from the superclass carries the result state that Answers reads. The url
            // is added only when checkResult passes, so a refused answer leaves url null.
            Bundle bundle = super.parseResult(result);
            if (result.checkResult()) {
                // optString does not throw when the key is missing, so a success without a url
                // still yields a bundle.
                bundle.putString("url", ((JSONObject) result.getData()).optString("url"));
            }
            return bundle;
        }
    }

    /** The state codes of the answers, in order, and the last page address. */
    static final class Answers implements RequestManager.RequestCallback {
        final List<Integer> codes = new ArrayList<>();
        String url;

        @Override
        public void onRequestFinished(Request request, Bundle bundle) {
            // The class loader must be set before getParcelable so the ResultState parcelable can
            // be rebuilt from the bundle.
            bundle.setClassLoader(ResultState.class.getClassLoader());
            // Every finished answer appends its code, the refused one included, so the list keeps
            // the answers in the order they arrived.
            codes.add(((ResultState) bundle.getParcelable("result_state_info")).code);
            // Overwritten by each answer, so the last answer wins; a refused answer sets it to
            // null.
            url = bundle.getString("url");
        }

        @Override
        public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
            // Errors go into the same list by code only, so an error reply would also show up in
            // the order checks below.
            codes.add(errorCode);
        }
    }

    @Test
    public void notLoggedInAnswerAsksForLoginAndSendsAgain() throws Exception {
        // signed in, then the server refuses the session (as the test page's "expire sid" does)
        AccountManager2.getInstance().login(new AccountManager2.AccountLoginListener() {
            @Override
            public void onLogin(int type) {
            }

            @Override
            public void onLogout() {
            }
        });
        // Login completes asynchronously; waiting on isLogin makes sure a sid exists before it is
        // captured.
        idleUntil(() -> AccountManager2.getInstance().isLogin());
        // Kept so the test can prove later that the second request used a different session.
        String refusedSid = AccountManager2.getSid();
        // Set only after the first login has finished; the test then expects the next request to
        // be answered with the not-logged-in state.
        AccountHelper.reloginRequired = true;

        Answers answers = new Answers();
        new PrizePageTask().execute(answers);
        // A url appears only after a successful answer, so this waits through the refusal, the
        // sign-in and the second request.
        idleUntil(() -> answers.url != null);

        assertEquals(Integer.valueOf(Result.STATE_NOT_LOGGED_IN), answers.codes.get(0));
        assertEquals(Integer.valueOf(BackendServer.STATE_SUCCESS), answers.codes.get(answers.codes.size() - 1));
        // The address is built from the server URL and the user id after the new sign-in; for a
        // user id of 42 it would be the server URL followed by /award/42.html.
        assertEquals(backend.getUrl() + "/award/" + AccountManager2.getUserId() + ".html", answers.url);
        assertFalse(AccountManager2.isLoginExpired());
        // A new sid shows that the second request did not reuse the refused session.
        assertFalse(refusedSid.equals(AccountManager2.getSid()));
    }

    private interface Condition {
        boolean holds();
    }

    private static void idleUntil(Condition condition) throws InterruptedException {
        // The deadline is ten seconds from now; the loop ends when the condition holds or time
        // runs out, whichever comes first.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, where the callbacks are delivered; the
            // short sleep gives work on other threads time to move on between idles.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Checked once more after the loop, so a timeout fails with this message instead of
        // passing silently.
        assertTrue("not done in time", condition.holds());
    }
}
