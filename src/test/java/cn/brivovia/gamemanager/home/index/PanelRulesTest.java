/*
 * Tests on plain data for the feed's rules. JSON panels built by the game and panel helpers go
 * through AbsPanelData.parseIndexPanelDataList, and the flat rows that come back are checked for
 * type, neighbour type and first/last flags. A second test fills
 * GiftReceivePromptStore.getInstance() with eight prompts and checks what toJsonList would send
 * and when isReceived turns true. A harness is made before each test and stopped after it.
 */
package cn.brivovia.gamemanager.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.brivovia.gamemanager.game.GameTestApp;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.home.index.model.GiftReceivePromptStore;
import cn.brivovia.gamemanager.home.index.model.pojo.GiftReceivePromptUserBehavior;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPlayList;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGiftReceivePrompt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The rules the feed rests on: how the server's panels become list rows, and the gift prompt
 * records sent back with the first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class PanelRulesTest {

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
     * Names follow the id: game(4) has gameId 4, name "g4" and package "p4".
     */
    private static JSONObject game(int id) throws Exception {
        return new JSONObject().put("base", new JSONObject().put("gameId", id).put("name", "g" + id))
                .put("pkgBase", new JSONObject().put("pkgName", "p" + id));
    }

    private static JSONObject panel(int type, JSONObject data) throws Exception {
        // Title and stat follow the type: type 5 gets stat "s5", which shows up later as "tj_s5"
        // on its game rows.
        return new JSONObject().put("type", type).put("title", "t" + type).put("stat", "s" + type).put("data", data);
    }

    @Test
    public void listPanelsSplitIntoTitleAndItemRowsAndUnknownPanelsAreDropped() throws Exception {
        JSONArray playLists = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            playLists.put(new JSONObject().put("id", i).put("name", "list" + i));
        }
        // Five panels in order: type 5 with three games, 12 with empty data, 99, 21 with three
        // play lists, and 6 with one game.
        JSONArray json = new JSONArray()
                .put(panel(5, new JSONObject().put("list", new JSONArray().put(game(1)).put(game(2)).put(game(3)))))
                .put(panel(12, new JSONObject()))
                .put(panel(99, new JSONObject()))
                .put(panel(21, new JSONObject().put("list", playLists)))
                .put(panel(6, new JSONObject().put("list", new JSONArray().put(game(4)))));
        List<AbsPanelData> rows = AbsPanelData.parseIndexPanelDataList(json, (JSONObject) null);

        // Worked through: panel 5 gives a title row (101) and three game rows (102); panels 12 and
        // 99 give nothing; panel 21 gives a title and two play-list rows (103) for its three
        // lists; panel 6 gives a title and one game row. That makes nine rows.
        int[] types = {101, 102, 102, 102, 101, 103, 103, 101, 102};
        assertEquals(types.length, rows.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rows.get(i).panelType);
            // each row knows the type of the row before it
            assertEquals(i == 0 ? 0 : types[i - 1], rows.get(i).prePanelType);
        }
        ChildPanelGame first = (ChildPanelGame) rows.get(1);
        ChildPanelGame last = (ChildPanelGame) rows.get(3);
        // Positions count from 1, so the first of three games is 1 and the last is 3.
        assertTrue(first.isFirstGame && !first.isLastGame && first.position == 1);
        assertTrue(last.isLastGame && last.position == 3 && "tj_s5".equals(last.getPanelStatA1()));
        // a list of one game: its row is the last, not the first
        ChildPanelGame only = (ChildPanelGame) rows.get(8);
        assertTrue(only.isLastGame && !only.isFirstGame);
        // play lists pair up; the odd one out is alone in the last row
        ChildPlayList lastPair = (ChildPlayList) rows.get(6);
        assertTrue(lastPair.isLastItem);
        assertNull(lastPair.playListItem.playListGameListItem2);
        assertFalse(((ChildPlayList) rows.get(5)).isLastItem);
    }

    @Test
    public void giftPromptsKeepTheLastSevenGamesAndAreReceivedOnceOpened() throws Exception {
        GiftReceivePromptStore store = GiftReceivePromptStore.getInstance();
        for (int gameId = 1; gameId <= 8; gameId++) {
            // Eight prompts for games 1 to 8, all given scene 5, with msgTime 101 to 108, parsed
            // as type 20.
            store.recordPrompt(PanelGiftReceivePrompt.parseData(20, new JSONObject().put("gameId", gameId).put("sceneId", 5).put("msgTime", 100 + gameId)));
        }
        List<JSONObject> sent = store.toJsonList();
        // Only seven are kept and the oldest, game 1, has been dropped, so the first record sent
        // is game 2.
        assertEquals(7, sent.size());
        assertEquals(2, sent.get(0).getInt("gameId"));
        // The sent sceneId is compared with the store's static sceneId field rather than with the
        // 5 given to each prompt.
        assertEquals(GiftReceivePromptStore.sceneId, sent.get(0).getLong("sceneId"));
        assertFalse(store.isReceived());
        // An OPEN action on game 8, the newest prompt, is reported as taken, and from then on the
        // store counts as received.
        assertTrue(store.updateAction(8, GiftReceivePromptUserBehavior.Action.OPEN));
        assertTrue(store.isReceived());
    }
}
