/*
 * Starts the whole app with StartHost and opens the article screen for game 101 with only the
 * video category. It polls for up to 30 seconds, running the host in 250 ms steps, until the first
 * tab is a GameArticleVideoFragment whose list has laid-out rows. A click on the first card's
 * picture must start an ACTION_VIEW activity for the video file. A click on its title must bring
 * up a page whose arguments hold an article detail url and the id 207.
 */
package cn.brivovia.gamemanager.game.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleTag;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.ui.BaseFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The video tab of a game's article screen, opened from the app's start as the game page's
 * "more articles" opens it: tapping a video's picture plays the video, tapping its title opens
 * the article's detail page, whose address names the article.
 */
@RunWith(RobolectricTestRunner.class)
public class GameArticleVideoJobTest {

    @Test
    public void videoPlaysFromItsPictureAndTheTitleOpensItsDetail() throws Exception {
        // The host is stopped in finally, so a failed assertion does not leave the app running for
        // the next test.
        StartHost host = StartHost.start(null, 3000);
        try {
            ArticleTag videos = new ArticleTag();
            videos.cateId = ArticleTag.CATE_VIDEO;
            videos.cateName = "videos";
            ArticleTabInfo.jumpToGameArticleFragment(Collections.singletonList(videos), host.app, 101, 0, "btn_more_article");
            host.run(500);
            GameArticleFragment articles = (GameArticleFragment) host.topFragment();
            RecyclerView list = null;
            // The deadline uses the wall clock while each host.run(250) advances the app. A list
            // that never loads ends in the assertNotNull or the child-count assertion below.
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end) {
                if (articles.fragments.get(0) instanceof GameArticleVideoFragment) {
                    list = ((GameArticleVideoFragment) articles.fragments.get(0)).getRecyclerView();
                    // All three conditions are needed: an adapter can have items before any child
                    // is laid out, and the card is taken from the children.
                    if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0) {
                        break;
                    }
                }
                host.run(250);
            }
            assertNotNull(list);
            assertTrue("no video listed", list.getChildCount() > 0);
            View card = list.getChildAt(0);

            card.findViewById(R.id.iv_video_img).performClick();
            Intent play = shadowOf(host.app).getNextStartedActivity();
            assertNotNull(play);
            assertEquals(Intent.ACTION_VIEW, play.getAction());
            assertTrue(String.valueOf(play.getData()), String.valueOf(play.getData()).endsWith("/video/207.mp4"));

            card.findViewById(R.id.tv_video_title).performClick();
            Fragment page = host.topFragment();
            // Polls until the top fragment is no longer the article screen, or until 30 seconds
            // have passed.
            for (end = System.currentTimeMillis() + 30000; page == articles && System.currentTimeMillis() < end; ) {
                host.run(250);
                page = host.topFragment();
            }
            // A top page that is not a BaseFragment yields empty arguments, so the assertion fails
            // with the page and its arguments in the message.
            Bundle args = page instanceof BaseFragment ? ((BaseFragment) page).getBundleArguments() : new Bundle();
            String url = args.getString("url");
            // The url must name id 207 followed by a further parameter (the trailing &), and the
            // separate id argument must be 207 as well.
            assertTrue(page + " " + args, url != null && url.contains("/article/detail.html?id=207&") && "207".equals(args.getString("id")));
        } finally {
            host.stop();
        }
    }
}
