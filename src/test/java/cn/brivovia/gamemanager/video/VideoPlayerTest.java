/*
 * Starts the app, registers for sync_video_position, then opens NGVideoViewActivity over the start
 * screen with the extras the home card sends: a video url on the host's backend, a muted state, a
 * title, a stat tag and a download wrapper built from a parsed game. After half a second of host
 * time the test reads the title from the media controller, presses back, and checks that the
 * activity finishes and sends exactly one state.
 */
package cn.brivovia.gamemanager.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.video.NGVideoViewState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen player opened from home with the extras the home video card passes: it shows
 * the title in its controls and, on back, hands the play state (with its own sound setting) back in "sync_video_position" and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void backHandsThePlayStateBack() throws Exception {
        host = StartHost.start(null, 3000);
        final List<NGVideoViewState> synced = new ArrayList<>();
        FrameworkContext.getInstance().getEnvironment().registerNotification("sync_video_position",
                (Event event) -> synced.add((NGVideoViewState) event.bundle.getParcelable("state")));

        // Game.parse reads the base and pkgBase objects; this small game exists only so the
        // download wrapper extra is present.
        Game game = Game.parse(new JSONObject("{\"base\":{\"gameId\":1024,\"name\":\"Star Trail\"},"
                + "\"pkgBase\":{\"pkgId\":7,\"pkgName\":\"com.a.b\",\"downloadUrl\":\"http://dl/1024.apk\"}}"));
        NGVideoViewState state = new NGVideoViewState();
        // The state handed in is muted, so an unmuted state coming back shows that the player
        // writes its own sound setting.
        state.setMute(true);
        Intent intent = new Intent(host.top(), NGVideoViewActivity.class);
        intent.putExtra("video_url", host.backend.getUrl() + "/video/1.mp4");
        intent.putExtra("state", state);
        intent.putExtra("title", "Trailer");
        intent.putExtra("stat", "home");
        intent.putExtra("bundle_download_item_data_wrapper", DownLoadItemDataWrapper.wrapper(game));
        host.top().startActivity(intent);
        host.run(500);

        Activity player = host.top();
        assertTrue(player instanceof NGVideoViewActivity);
        assertEquals("Trailer", ((NGVideoViewActivity) player).mediaController.titleView.getText().toString());
        player.onBackPressed();
        host.run(500);

        assertTrue(player.isFinishing());
        // One back press yields exactly one sync.
        assertEquals(1, synced.size());
        // The sound setting written back is the player's own (on), not the one it was handed.
        assertFalse(synced.get(0).isMute());
    }
}
