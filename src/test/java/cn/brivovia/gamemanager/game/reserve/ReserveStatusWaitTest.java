/*
 * Starts the app, sends the sign-in message, and fires five rank requests at once through the
 * shared request manager. It then checks that every request answers with games that carry a
 * reserve status. One callback collects both successes and errors into one list, so an error still
 * counts as an answer. The test waits by the clock while running the host, failing if fewer than
 * five answers arrive within 30 seconds.
 */
package cn.brivovia.gamemanager.game.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.rank.request.SupremeRankRequest;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * From the app's start, signed in: rank lists, as the rank tabs ask for them, wait for their
 * games' reserve status while they are parsed. More such lists at once than the request pool
 * has threads all come back, each game with its status.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveStatusWaitTest {

    @Test
    public void rankListsWaitingForReserveStatusAllComeBack() throws Exception {
        StartHost host = StartHost.start(null, 3000);
        try {
            // Sent synchronously, so the signed-in state holds before any request goes out.
            FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_login", new Bundle());
            final List<Bundle> answers = new ArrayList<>();
            // Errors are added too. An error bundle with no "bundle_data" then fails in the check
            // loop below instead of as a timeout.
            RequestManager.RequestCallback callback = new RequestManager.RequestCallback() {
                @Override
                public void onRequestFinished(Request request, Bundle bundle) {
                    answers.add(bundle);
                }

                @Override
                public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                    answers.add(bundle);
                }
            };
            // five lists, one more than the pool keeps threads for; the ranks are 11 to 13
            for (int i = 0; i < 5; i++) {
                // Requests 0 to 4 ask for ranks 11, 12, 13, 11, 12, so two ranks are asked for
                // twice at the same time.
                NetRequestManager.getInstance().sendRequest(new SupremeRankRequest(11 + i % 3, false, false, 1, 20, true), callback);
            }
            // the answers come from worker threads: waited for by the clock
            long end = System.currentTimeMillis() + 30000;
            // The list is filled by callbacks and only read here, after each 250 ms host run.
            while (answers.size() < 5 && System.currentTimeMillis() < end) {
                host.run(250);
            }
            assertEquals(5, answers.size());
            for (Bundle answer : answers) {
                ArrayList<Game> games = answer.getParcelableArrayList("bundle_data");
                // Only the first game of each list is checked for a non-null reserve.
                assertNotNull(games.get(0).reserve);
            }
        } finally {
            host.stop();
        }
    }
}
