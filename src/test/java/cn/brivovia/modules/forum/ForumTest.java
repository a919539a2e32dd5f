/*
 * Covers two things, each test in its own GameTestHarness. The first is a ForumInfoRequest
 * answered through NetRequestManager. The second is ThemeListModel's in-memory list of themes. The
 * request test collects answered bundles in Answers and waits with GameTestHarness.idleUntil. The
 * model test builds themes with the theme helper and feeds pages through setPage. After each
 * change it reads the order back through tids.
 */
package cn.brivovia.modules.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.modules.forum.model.ThemeListModel;
import cn.brivovia.modules.forum.model.pojo.ForumInfo;
import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.request.ForumInfoRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A board's forum: its card, and how the thread list keeps its themes as they change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForumTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        // Stopped even when a test fails, as @After always runs.
        harness.stop();
    }

    /** The bundles answered, in order. */
    static final class Answers implements RequestManager.RequestCallback {
        final List<Bundle> bundles = new ArrayList<>();

        @Override
        public void onRequestFinished(Request request, Bundle bundle) {
            // The class loader is set so that the ForumInfo parcelable can later be read from the
            // bundle.
            bundle.setClassLoader(Answers.class.getClassLoader());
            bundles.add(bundle);
        }

        @Override
        public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
            // Any error fails the test inside the callback, so bundles only ever holds successful
            // answers.
            throw new AssertionError(errorCode + " " + message);
        }
    }

    @Test
    public void aBoardsCardComesFromTheServer() throws Exception {
        final Answers answers = new Answers();
        NetRequestManager.getInstance().sendRequest(new ForumInfoRequest(1101), answers);
        // Waits for exactly one answer before reading it.
        GameTestHarness.idleUntil(() -> answers.bundles.size() == 1);

        ForumInfo info = answers.bundles.get(0).getParcelable("forum_info");
        assertEquals(1101, info.fid);
        assertEquals(101, info.gameId);
        assertEquals("Sky Runner", info.name);
        assertEquals(4, info.threads);
    }

    /**
     * Builds a theme with 2 replies and one last post whose pid is tid * 10. For example, tid 4
     * gives pid 40, which is the pid passed to onReplyDeleted below.
     */
    private static Theme theme(int tid, boolean top, int author) {
        Theme theme = new Theme();
        theme.tid = tid;
        theme.isTop = top;
        theme.authorId = author;
        theme.replies = 2;
        theme.lastPostList = new ArrayList<>();
        Post post = new Post();
        post.pid = tid * 10;
        theme.lastPostList.add(post);
        return theme;
    }

    private static List<Integer> tids(ThemeListModel model) {
        List<Integer> tids = new ArrayList<>();
        // Reads model.themes directly, so the string compared is the list's order at that moment.
        for (Theme theme : model.themes) {
            tids.add(theme.tid);
        }
        return tids;
    }

    @Test
    public void theListKeepsStuckThemesFirstAndFollowsTheirChanges() {
        ThemeListModel model = new ThemeListModel(1);
        List<Theme> page = new ArrayList<>();
        page.add(theme(1, true, 9));
        page.add(theme(2, false, 8));
        // First page, with the last flag false. The second call with true adds to the list, and
        // theme 2, which is in both pages, is expected to appear once, giving [1, 2, 3].
        model.setPage(null, null, null, page, null, false);
        List<Theme> next = new ArrayList<>();
        next.add(theme(2, false, 8));
        next.add(theme(3, false, 9));
        model.setPage(null, null, null, next, null, true);
        assertEquals("[1, 2, 3]", tids(model).toString());

        // insertTheme returns the position it used: 1, just after the one stuck theme, not 0.
        assertEquals(1, model.insertTheme(theme(4, false, 7)));
        assertEquals("[1, 4, 2, 3]", tids(model).toString());

        // Sticking theme 3 moves it to the front, ahead of theme 1, which was already stuck.
        model.setTopState(3, true);
        assertEquals("[3, 1, 4, 2]", tids(model).toString());
        // Unsticking theme 1 is expected to keep the order and only clear its flag; it sits at
        // index 1.
        model.setTopState(1, false);
        assertEquals("[3, 1, 4, 2]", tids(model).toString());
        assertFalse(model.themes.get(1).isTop);

        // Theme 4 now sits at index 2. Deleting its reply 40 takes its replies from 2 to 1 and
        // empties lastPostList, since that post was its only entry.
        model.onReplyDeleted(4, 40);
        assertEquals(1, model.themes.get(2).replies);
        assertTrue(model.themes.get(2).lastPostList.isEmpty());

        // Themes 1 and 3 were both written by user 9, so both leave and only [4, 2] remain.
        model.removeThemesOfUser(9);
        assertEquals("[4, 2]", tids(model).toString());
        assertFalse(model.removeDeletedPosts(4));
        assertTrue(model.removeDeletedPosts(2));
    }
}
