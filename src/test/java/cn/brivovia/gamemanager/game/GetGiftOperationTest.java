/*
 * Claims gifts through GetGiftOperation after a synchronous sign-in and checks the JSON answer it
 * returns. A first claim of gift 603 gets state code 2000000 and a code that starts with the
 * gift's id. A second claim of 603 gets that same code back. Gift 602 is refused with state code
 * 4000000 and the server's message.
 */
package cn.brivovia.gamemanager.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gift.operation.GetGiftOperation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Getting a gift (J13): the signed claim of a gift, sent for the signed-in account, brings back
 * the gift's code in the answer under "data"; claiming it again brings the same code, and a gift
 * with no codes left is refused with the server's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class GetGiftOperationTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
        // Sent synchronously, so the sign-in has finished before any claim in the test is made.
        harness.environment.sendMessageSync("msg_account_login", new Bundle());
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Builds the request the operation reads: the gift id goes in sceneId and both captcha fields
     * are empty. The bundle's "data" string is the whole JSON answer, so the caller reads "state"
     * and "data" from the object returned.
     */
    private JSONObject claim(String giftId) throws Exception {
        Request request = new Request();
        request.setRequestPath("/api/user.gift.getGift");
        request.put("sceneId", giftId);
        request.put("captcha", "");
        request.put("captchaKey", "");
        request.put("installType", 1);
        request.put("imei", "000000000000000");
        Bundle bundle = new GetGiftOperation().execute(harness.app, request);
        return new JSONObject(bundle.getString("data"));
    }

    @Test
    public void giftCodeComesBackAndStaysTheAccounts() throws Exception {
        JSONObject first = claim("603");
        assertEquals(2000000, first.getJSONObject("state").getInt("code"));
        String code = first.getJSONObject("data").getString("code");
        // The code itself is the assertion message, so a wrong prefix shows the value that came
        // back.
        assertTrue(code, code.startsWith("G603-"));

        JSONObject again = claim("603");
        assertEquals(code, again.getJSONObject("data").getString("code"));

        // Gift 602 is the one with no codes left; the refusal comes in the same answer shape, with
        // the reason in state.msg.
        JSONObject gone = claim("602");
        assertEquals(4000000, gone.getJSONObject("state").getInt("code"));
        assertEquals("no codes left", gone.getJSONObject("state").getString("msg"));
    }
}
