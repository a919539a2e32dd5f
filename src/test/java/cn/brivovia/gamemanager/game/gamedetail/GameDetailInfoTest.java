/*
 * Feeds GameDetailInfo two JSON sections shaped like the server's answers: a list under data.list
 * and a count under page.total. It then checks the gameImageList built from them. The screenshot
 * section and the player-picture section differ only in the url key each entry uses.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The picture strip of the detail tab's first row: at most six screenshots, then one tile for the
 * players' pictures that counts them all (the page total), even when there are none yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDetailInfoTest {

    /**
     * For count 3 and key "url", the list holds /img/1.png to /img/3.png, with isVertical true
     * only on the first entry. total is set apart from count, so the tile's figure can differ from
     * the list length.
     */
    private static JSONObject section(int count, String key, int total) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 1; i <= count; i++) {
            list.put(new JSONObject().put(key, "/img/" + i + ".png").put("isVertical", i == 1));
        }
        return new JSONObject().put("data", new JSONObject().put("list", list))
                .put("page", new JSONObject().put("total", total));
    }

    @Test
    public void stripHoldsSixScreenshotsThenThePlayersTile() throws Exception {
        GameDetailInfo info = new GameDetailInfo();
        info.setGameImageListByJsonObject(section(9, "imgUrl", 9));
        // One player picture but a page total of 40: the tile shows the total, not the length of
        // the list.
        info.setGamePlayerImageByJsonObject(section(1, "url", 40));

        assertEquals(7, info.gameImageList.size());
        for (int i = 0; i < 6; i++) {
            // Screenshot entries carry NONE_PLAYER_PIC, which sets them apart from the players'
            // tile.
            assertEquals(GameImage.NONE_PLAYER_PIC, info.gameImageList.get(i).playerImgCounts);
        }
        GameImage tile = info.gameImageList.get(6);
        assertEquals(40, tile.playerImgCounts);
        // The tile takes its picture and its orientation from the first player picture.
        assertEquals("/img/1.png", tile.imgUrl);
        assertTrue(tile.isVertical);
    }

    @Test
    public void withoutPlayersPicturesTheTileInvitesTheFirst() throws Exception {
        GameDetailInfo info = new GameDetailInfo();
        info.setGamePlayerImageByJsonObject(section(0, "url", 0));

        // With no screenshots and no player pictures there is still one tile, with count 0 and an
        // empty url.
        assertEquals(1, info.gameImageList.size());
        assertEquals(0, info.gameImageList.get(0).playerImgCounts);
        assertEquals("", info.gameImageList.get(0).imgUrl);
    }
}
