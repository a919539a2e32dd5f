/*
 * Builds a BrivoviaBizActivity, adds a CommentItemView holding a CommentEntry, and records every
 * "msg_comment_delete" notification on the GameTestHarness environment. The delete button is
 * clicked twice. The first dialog is cancelled with btn_left and must send nothing; the second is
 * confirmed with btn_right and must send one event carrying comment id 7. A harness is created
 * before the test and stopped after it.
 */
package cn.brivovia.modules.comment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Deleting one's comment: the delete button asks first; only the confirm button sends
 * "msg_comment_delete" with the comment's id, cancel sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentDeleteTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    @Test
    public void onlyTheConfirmButtonDeletesTheComment() {
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class).setup().get();
        final List<Event> deleted = new ArrayList<>();
        // deleted::add keeps every delivered Event, so both the count and the bundle can be
        // checked.
        harness.environment.registerNotification("msg_comment_delete", deleted::add);
        CommentItemView view = new CommentItemView(activity);
        CommentEntry entry = new CommentEntry();
        entry.commentId = 7;
        entry.gameId = 103;
        // The entry is set directly on the view; its commentId 7 is the value the confirmed delete
        // must send.
        view.entry = entry;

        view.findViewById(R.id.tv_delete).performClick();
        // The latest dialog is the confirmation that the delete click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_left).performClick();
        // Idling the main looper runs anything the click posted, so the count below is final.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, deleted.size());

        view.findViewById(R.id.tv_delete).performClick();
        // Each delete click opens a new dialog, so the latest one is fetched again.
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, deleted.size());
        // The sent bundle carries the entry's id under "comment_id".
        assertEquals(7, deleted.get(0).bundle.getInt("comment_id"));
        // Confirming also closes the dialog.
        assertTrue(!dialog.isShowing());
    }
}
