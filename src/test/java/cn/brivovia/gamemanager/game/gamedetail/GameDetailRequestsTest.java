/*
 * Sends three of the game page's network requests through NetRequestManager to a BackendServer
 * that is started fresh for each test, and checks the bundles they come back with. Before each
 * test, the server's URL is written into the client API host preference, so every request reaches
 * it. Each test passes an Answer as the callback, and Answer.await runs the Robolectric main
 * looper until that callback fires. The reservation test changes the static
 * AccountHelper.reloginRequired flag around its request and puts it back afterwards.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.gamemanager.game.gamedetail.request.GamePlayerImageRequest;
import cn.brivovia.gamemanager.game.gamedetail.request.SubscribeCountRequest;
import cn.brivovia.gamemanager.game.gamedetail.request.SupremeReserveRequest;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.account.AccountHelper;
import cn.brivovia.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The game page's requests that other parts call (J12): the players' pictures of a game, its
 * subscriber count and the reservation, answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDetailRequestsTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Runs before the preference write below, so the app environment has the Robolectric
        // application as its context.
        AppEnv.getInstance().init(RuntimeEnvironment.getApplication());
        // With port 0 the server takes any free port; getUrl gives the address it actually got.
        backend = BackendServer.start(0);
        // Every request sent in these tests goes to this host, so the answers all come from the
        // server started above.
        AppEnvironment.getInstance().getPreferences().putString("pref_setting_client_api_host", backend.getUrl());
    }

    @After
    public void stopBackend() {
        // Stopping the server after every test means each test gets a fresh one on a new port.
        backend.stop();
    }

    /** The bundle a request comes back with; null after an error. */
    static final class Answer implements RequestManager.RequestCallback {
        /**
         * Set only by onRequestFinished, so it stays null when onRequestError ran.
         */
        Bundle bundle;
        boolean done;

        @Override
        public void onRequestFinished(Request request, Bundle bundle) {
            this.bundle = bundle;
            done = true;
        }

        @Override
        public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
            done = true;
        }

        /**
         * Polls for up to ten seconds, idling the main looper so posted callbacks run and sleeping
         * 5 ms between passes while the network threads work; it fails the test if no callback
         * came, and otherwise returns the bundle, which is null after an error.
         */
        Bundle await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no answer in time", done);
            return bundle;
        }
    }

    @Test
    public void playerPicturesComeAsAPageOfPlayerImages() throws Exception {
        Answer answer = new Answer();
        NetRequestManager.getInstance().sendRequest(new GamePlayerImageRequest(1, 0, 103), answer);
        Bundle bundle = answer.await();

        // The parsed pictures are under "list" and the paging under "page"; the first URL embeds
        // the id 103 passed above.
        ArrayList<GamePlayerImgInfo> list = bundle.getParcelableArrayList("list");
        assertEquals(7, list.size());
        for (GamePlayerImgInfo info : list) {
            assertEquals(2, info.imgType);
        }
        assertEquals(backend.getUrl() + "/img/player/103/1.png", list.get(0).url);
        PageInfo page = bundle.getParcelable("page");
        assertEquals(7, page.total);
    }

    @Test
    public void subscribeCountIsTheGamesCount() throws Exception {
        Answer answer = new Answer();
        NetRequestManager.getInstance().sendRequest(new SubscribeCountRequest(106), answer);
        // The count is read as the int under "result".
        assertEquals(7100, answer.await().getInt("result"));
    }

    @Test
    public void reservationWithoutAnAccountFailsWithTheServersWord() throws Exception {
        // an account an earlier test signed in stays signed in: its session, once refused, goes
        // out no more (NetRequestFactory.createBody)
        boolean refused = AccountHelper.reloginRequired;
        AccountHelper.reloginRequired = true;
        Answer answer = new Answer();
        SupremeReserveRequest request = new SupremeReserveRequest(103, "13800000000", answer);
        NetRequestManager.getInstance().sendRequest(request, request.getCallback());
        Bundle bundle = answer.await();
        // Restored only after the answer arrives, because the flag has to hold while the request
        // is built and sent; later tests see it as it was.
        AccountHelper.reloginRequired = refused;

        // The refusal comes through onRequestFinished, since onRequestError would leave the bundle
        // null; the server's text is under "msgs".
        assertFalse(bundle.getBoolean("bundle_param_is_success"));
        assertEquals("not logged in", bundle.getString("msgs"));
    }
}
