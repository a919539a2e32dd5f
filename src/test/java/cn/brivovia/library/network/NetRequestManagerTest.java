/*
 * Starts a BackendServer on a free port for each test and points the API host preference at it.
 * Each test then sends a request through NetRequestManager, with an Outcome or a PagingCallback as
 * the receiver. Answers arrive through the main looper, so await and awaitFlag run it in a loop
 * until the answer is in or ten seconds pass. The tests cover a parsed list, server state errors,
 * a missing host, a combined request split by alias, and paging to the last page.
 */
package cn.brivovia.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.gamemanager.home.rank.request.RankTagRequest;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.paging.PageLoader;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.network.net.model.paging.PagingRequest;
import cn.brivovia.library.network.net.model.paging.PagingTask;
import cn.brivovia.library.network.net.request.CombineRequest;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests go through NetRequestManager to the backend stand-in, found through the app's API
 * host setting, and come back into Bundles on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestManagerTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // AppEnv is set up before the preferences are touched.
        AppEnv.getInstance().init(RuntimeEnvironment.getApplication());
        backend = BackendServer.start(0);
        // The host is read when a request is sent, which is why unsetHostIsAConnectionError can
        // remove it after this point.
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Collects the one outcome of a request. */
    static final class Outcome implements RequestManager.RequestCallback {
        Request request;
        Bundle bundle;
        int errorType;
        int errorCode;
        boolean done;
        boolean onMainThread;

        @Override
        public void onRequestFinished(Request request, Bundle bundle) {
            finish(request, bundle);
        }

        @Override
        public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
            this.errorType = errorType;
            this.errorCode = errorCode;
            // On an error the bundle is always null, so tests can tell both ends apart.
            finish(request, null);
        }

        private void finish(Request request, Bundle bundle) {
            this.request = request;
            this.bundle = bundle;
            // Records the thread of delivery at the moment of the callback, for the main-thread
            // assertion.
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.done = true;
        }

        Outcome await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // The looper is run on every turn so callbacks posted to the main thread are
            // delivered; the 5 ms sleep gives the network threads time to work.
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no answer in time", done);
            return this;
        }
    }

    @Test
    public void rankTagRequestComesBackIntoABundleOnTheMainThread() throws Exception {
        Outcome outcome = new Outcome();
        NetRequestManager.getInstance().sendRequest(new RankTagRequest(), outcome);
        outcome.await();

        assertTrue(outcome.onMainThread);
        // The callback gets back the request that was sent, with its path.
        assertEquals("/api/game.categoryRank.getTagList", outcome.request.getRequestPath());
        // The parsed list is under "bundle_data"; its size and first entry depend on the server's
        // fixed data.
        ArrayList<RankTagData> tags = outcome.bundle.getParcelableArrayList("bundle_data");
        assertNotNull(tags);
        assertEquals(7, tags.size());
        assertEquals(11, tags.get(0).orderId);
        assertEquals("Hot", tags.get(0).name);
    }

    @Test
    public void failedStateCodeReachesOnRequestErrorWithItsCode() throws Exception {
        // a share link names its game; this request names none
        Request share = new Request(12);
        share.setRequestPath("/api/game.basic.getShareUrl");
        Outcome outcome = new Outcome();
        NetRequestManager.getInstance().sendRequest(share, outcome);
        outcome.await();
        // The request type 12 set in the constructor comes back unchanged.
        assertEquals(12, outcome.request.getRequestType());
        // A failed state in the answer gives ERROR_TYPE_STATE, with the server's own state code as
        // errorCode.
        assertEquals(BackendServer.STATE_BAD_REQUEST, outcome.errorCode);
        assertEquals(RequestManager.ERROR_TYPE_STATE, outcome.errorType);

        Request unknown = new Request(7);
        unknown.setRequestPath("/api/no.such.api");
        Outcome unknownOutcome = new Outcome();
        NetRequestManager.getInstance().sendRequest(unknown, unknownOutcome);
        unknownOutcome.await();
        assertEquals(BackendServer.STATE_UNKNOWN_API, unknownOutcome.errorCode);
    }

    @Test
    public void unsetHostIsAConnectionError() throws Exception {
        // Removed after setup, so this request is sent with no host at all.
        AppEnvironment.getInstance().getPreferences().remove("pref_setting_client_api_host");
        Outcome outcome = new Outcome();
        NetRequestManager.getInstance().sendRequest(new RankTagRequest(), outcome);
        outcome.await();
        assertNull(outcome.bundle);
        // No host is reported as a connection error, and finish leaves the bundle null.
        assertEquals(RequestManager.ERROR_TYPE_CONNECTION, outcome.errorType);
    }

    /** Hands back the envelope of each alias as text. */
    static final class AliasRequest extends CombineRequest {
        AliasRequest(CombineRequestInfo info) {
            super(info, 1);
        }

        @Override
        protected Bundle parseResult(Result result) throws RequestException, ServerException {
            // A failed envelope for the whole combined answer is thrown as a RequestException
            // carrying its state message and code.
            if (!result.checkResult()) {
                throw new RequestException(result.getStateMsg(), result.getStateCode());
            }
            // The data is an object keyed by alias; each entry is turned back into JSON text, so
            // the test can run Result.parse on each alias alone.
            JSONObject data = (JSONObject) result.getData();
            Bundle bundle = new Bundle();
            for (java.util.Iterator<String> it = data.keys(); it.hasNext(); ) {
                String alias = it.next();
                bundle.putString(alias, data.optJSONObject(alias).toString());
            }
            return bundle;
        }
    }

    /**
     * The fully qualified name is needed, since the imported CombineRequest is the request class
     * of the same name.
     */
    private static cn.brivovia.library.network.net.widget.CombineRequest item(String alias, String uri, String params) {
        cn.brivovia.library.network.net.widget.CombineRequest item = new cn.brivovia.library.network.net.widget.CombineRequest();
        item.requestAlias = alias;
        item.requestURI = uri;
        item.requestParams = params;
        return item;
    }

    @Test
    public void combinedRequestSplitsItsAnswerByAlias() throws Exception {
        CombineRequestInfo info = new CombineRequestInfo();
        info.combineMode = "serial";
        // Aliases are strings. One URI lacks the "/api/" prefix and one has it, so both forms are
        // sent; the third names no real API and has no parameters.
        info.combineRequestInfos.add(item("49", "game.basic.data.getDetail", "{\"gameId\":103}"));
        info.combineRequestInfos.add(item("62", "/api/user.comment.getScore", "{\"gameId\":103}"));
        info.combineRequestInfos.add(item("7", "no.such.api", null));
        Outcome outcome = new Outcome();
        NetRequestManager.getInstance().sendRequest(new AliasRequest(info), outcome);
        outcome.await();

        Result detail = Result.parse(outcome.bundle.getString("49"));
        assertTrue(detail.checkResult());
        assertEquals("Kingdom Lines", ((JSONObject) detail.getData()).getJSONObject("game").getString("gameName"));
        Result score = Result.parse(outcome.bundle.getString("62"));
        assertEquals(2, ((JSONObject) score.getData()).getInt("count"));
        assertEquals(8.5, ((JSONObject) score.getData()).getDouble("score"), 0.001);
        // The unknown API fails in its own envelope, yet the combined request as a whole still
        // succeeds.
        assertFalse(Result.parse(outcome.bundle.getString("7")).checkResult());
    }

    /** Category games two a page. */
    static final class CategoryPager extends PageLoader<Object> {
        /**
         * Records each page number asked for, so the test can see which pages were fetched.
         */
        final List<Integer> pagesAsked = new ArrayList<Integer>();

        @Override
        protected NetRequest createRequest(int page) {
            pagesAsked.add(page);
            PagingRequest.Page pageParam = new PagingRequest.Page();
            pageParam.page = page;
            // Two games a page: with three games, page 1 holds 2 and page 2 holds 1 and is the
            // last.
            pageParam.size = 2;
            return new PagingTask(new PagingRequest.Builder().setApi("/api/game.category.supremeGetGameList")
                    .setVersion(1).setPage(pageParam)
                    .setParams(PagingRequest.newParams().put("cateId", 1).build()).build());
        }
    }

    @Test
    public void pagingReadsNextPagesUntilTheLast() throws Exception {
        final CategoryPager pager = new CategoryPager();
        final List<Object> games = new ArrayList<Object>();
        // A one-element array, so the anonymous callback can set a flag the test method reads.
        final boolean[] answered = new boolean[1];
        PagingCallback callback = new PagingCallback() {
            @Override
            public void onSuccess(Object data, Object extra) {
                games.addAll((List<?>) data);
                answered[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                answered[0] = true;
            }
        };
        pager.refresh(callback, true);
        awaitFlag(answered);
        // Each loop turn resets the flag, asks for the next page and waits; with three games the
        // loop runs once, for page 2.
        while (PageInfo.hasNext(pager.getPageResult().pageInfo)) {
            answered[0] = false;
            pager.loadNext(callback);
            awaitFlag(answered);
        }
        assertEquals(java.util.Arrays.asList(1, 2), pager.pagesAsked);
        // 2 games from page 1 plus 1 from page 2.
        assertEquals(3, games.size());
        assertEquals(2, pager.getPageResult().pageInfo.currPage);
        assertTrue(PageInfo.isLastPage(pager.getPageResult().pageInfo));
    }

    /**
     * Same polling as Outcome.await, but on a shared flag for the paging callback.
     */
    private static void awaitFlag(boolean[] flag) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!flag[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no page in time", flag[0]);
    }
}
