/*
 * Builds the text-and-picture request as the home page does and sends it through AdApiService. The
 * answer goes through AdModel.TextPicListCallback and AdRequestCallback into a shared AdModelState
 * and a Loaded recorder. load waits by idling the main looper until either callback branch sets
 * done. One state object is reused for both loads, so the second, empty load must also clear the
 * ad the first one put there.
 */
package cn.brivovia.gamemanager.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.brivovia.gamemanager.ad.model.AdModel;
import cn.brivovia.gamemanager.ad.model.AdModelState;
import cn.brivovia.gamemanager.ad.model.AdRequestCallback;
import cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm.GetTextPicListRequest;
import cn.brivovia.gamemanager.ad.model.api.service.client_server_biz.op.ad.AdApiService;
import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.library.util.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home page's floating ad: the text-and-picture call of an ad position, sent as the home
 * page sends it, brings the position's ad from the stand-in into the page's ad state and to its
 * callback; a position without ads gives none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdModelTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Records one load's outcome. done is set on success and failure alike, so a failure also ends
     * the wait, leaving adm null.
     */
    static final class Loaded implements ResultCallback {
        boolean done;
        Adm adm;

        @Override
        public void onFloatingAdLoaded(Object result) {
            adm = (Adm) result;
            done = true;
        }

        @Override
        public void onFloatingAdFailed(int errorCode, String errorMessage) {
            done = true;
        }
    }

    private Loaded load(AdModelState state, int type) throws InterruptedException {
        final Loaded loaded = new Loaded();
        // The request's data is cast to GetTextPicListRequest.Data to set the ad type, turn
        // looping off and ask for one item of page 1.
        GetTextPicListRequest request = new GetTextPicListRequest();
        ((GetTextPicListRequest.Data) request.data).type = type;
        ((GetTextPicListRequest.Data) request.data).isNeedLoop = false;
        ((GetTextPicListRequest.Data) request.data).page.page = 1;
        ((GetTextPicListRequest.Data) request.data).page.size = 1;
        AdApiService.INSTANCE.service.getTextPicList(request)
                .asynExecCallbackOnUI(new AdModel.TextPicListCallback(state, new AdRequestCallback(state, loaded)));
        // idleUntil runs the main looper between checks, so callbacks queued there get the chance
        // to set done.
        GameTestHarness.idleUntil(() -> loaded.done);
        return loaded;
    }

    @Test
    public void floatingAdComesIntoThePageState() throws Exception {
        AdModelState state = new AdModelState();
        Loaded loaded = load(state, 1600);
        // Position 1600 is expected to bring the ad with id 7101, with its image URL built on the
        // running backend's URL.
        assertEquals(7101, loaded.adm.admId);
        assertEquals(1600, loaded.adm.adpId);
        assertEquals(harness.backend.getUrl() + "/img/ad/float.png", loaded.adm.imageUrl);
        assertEquals(7101, state.adm.admId);

        // Position 1999 brings no ad. Because the same state is passed, its earlier ad must be
        // cleared, not merely left in place.
        Loaded none = load(state, 1999);
        assertNull(none.adm);
        assertNull(state.adm);
    }
}
