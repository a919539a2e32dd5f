/*
 * Starts the app through StartHost, listens for the fan notification on the framework environment,
 * pushes two fan messages into the common channel and runs the host so they are relayed. Only the
 * push that carries fansUcid should arrive, as a long under targetUcid.
 */
package cn.brivovia.gamemanager.startup.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;

import com.taobao.accs.ACCSManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * After the start, a "new fan" pushed down the channel reaches the app as
 * "sns_relationship_fans_added" with the fan's id; a push without an id is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsRelationshipTest {
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void aNewFanPushIsRelayedAsNotification() throws Exception {
        host = StartHost.start(null, 3000);
        final List<Long> fans = new ArrayList<>();
        FrameworkContext.getInstance().getEnvironment().registerNotification("sns_relationship_fans_added",
                (Event event) -> fans.add(event.bundle.getLong("targetUcid")));

        // The first delivery must be accepted; the second has empty data and shows that a push
        // without fansUcid adds nothing, so the list ends as [9].
        assertTrue(ACCSManager.deliver("common", "{\"type\":\"sns-fans-add\",\"data\":{\"fansUcid\":9}}"));
        ACCSManager.deliver("common", "{\"type\":\"sns-fans-add\",\"data\":{}}");
        host.run(500);

        List<Long> expected = new ArrayList<>();
        expected.add(9L);
        assertEquals(expected, fans);
    }
}
