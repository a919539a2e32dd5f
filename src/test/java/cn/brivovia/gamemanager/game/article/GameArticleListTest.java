/*
 * Opens the game article screen through ArticleTabInfo.jumpToGameArticleFragment with two tags for
 * game 101. It builds the activity from the intent that call started and waits for the first tab's
 * GameArticleListFragment and its list to fill. The list is then measured and laid out by hand, so
 * its child views exist before the first row's title is read.
 */
package cn.brivovia.gamemanager.game.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleTag;
import cn.brivovia.library.task.TaskIdler;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The article screen of a game, opened as the detail page's "more articles" opens it: each tab
 * lists the articles the server has for that game in the tab's category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameArticleListTest {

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
    public void aTabListsTheGamesArticlesOfItsCategory() throws Exception {
        List<ArticleTag> tags = new ArrayList<>();
        tags.add(tag(2, "guides"));
        tags.add(tag(3, "news"));
        // The tags in this order make "guides" (cateId 2) the first fragment, the one checked
        // below.
        ArticleTabInfo.jumpToGameArticleFragment(tags, harness.app, 101, 0, "btn_more_article");

        Intent started = shadowOf(harness.app).getNextStartedActivity();
        assertNotNull(started);
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class, started).setup().get();
        TaskIdler.idle();
        GameArticleFragment articles = (GameArticleFragment) activity.getCurrentFragment();
        // The tab's fragment may not exist yet, so the test waits on its type before casting.
        GameTestHarness.idleUntil(() -> articles.fragments.get(0) instanceof GameArticleListFragment);
        final GameArticleListFragment guides = (GameArticleListFragment) articles.fragments.get(0);
        final RecyclerView list = guides.getRecyclerView();
        // An adapter with items is not enough; the measure and layout after it attach the children
        // that getChildAt(0) reads.
        GameTestHarness.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // game 101 has one guide; the other game's guide and game 101's news stay out
        assertEquals(1, list.getAdapter().getItemCount());
        // The title must be game 101's guide; a row from another game or from the news category
        // would fail the count or this text.
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tvGameArticleTitle);
        assertEquals("Sky Runner: first ten levels", title.getText().toString());
    }

    private static ArticleTag tag(int cateId, String name) {
        ArticleTag tag = new ArticleTag();
        tag.cateId = cateId;
        tag.cateName = name;
        return tag;
    }
}
