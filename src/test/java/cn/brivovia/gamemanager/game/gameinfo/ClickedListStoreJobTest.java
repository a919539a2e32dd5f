/*
 * Exercises the clicked-gift store only through the environment's synchronous messages. Updates
 * merge game ids into a stored JSON object, a get returns that object as a JSON string under
 * gift_clicked_list, and a removal by game id drops one entry. The host must be started first so
 * the handlers exist, and it is stopped in finally.
 */
package cn.brivovia.gamemanager.game.gameinfo;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The store of the games whose strategies and gifts were opened, as the home page uses it after
 * the app's start: an update is kept and read back, an empty update clears nothing, and a
 * removal drops the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickedListStoreJobTest {

    @Test
    public void clickedGiftsAreKeptUntilRemoved() throws Exception {
        StartHost host = StartHost.start(null, 3000);
        try {
            Environment environment = FrameworkContext.getInstance().getEnvironment();
            Bundle update = new Bundle();
            update.putString("gift_clicked_list", "{\"101\":1700000000000}");
            environment.sendMessageSync("game_info_update_gift_clicked_list", update);
            // The same Bundle is reused; putString replaces the earlier value, so this second
            // update sends an empty object.
            update.putString("gift_clicked_list", "{}");
            environment.sendMessageSync("game_info_update_gift_clicked_list", update);
            JSONObject kept = new JSONObject(environment.sendMessageSync("game_info_get_gift_clicked_list").getString("gift_clicked_list"));
            // Game 101 survives the empty update, so an update adds to the store rather than
            // replacing it.
            assertEquals(1700000000000L, kept.getLong("101"));

            Bundle remove = new Bundle();
            // The game id is sent as a string, the same text used as the key in the stored object.
            remove.putString("gameId", "101");
            environment.sendMessageSync("game_info_removed_gift_clicked_list", remove);
            JSONObject left = new JSONObject(environment.sendMessageSync("game_info_get_gift_clicked_list").getString("gift_clicked_list"));
            // With 101 removed, the stored object has no keys left.
            assertEquals(0, left.length());
        } finally {
            host.stop();
        }
    }
}
