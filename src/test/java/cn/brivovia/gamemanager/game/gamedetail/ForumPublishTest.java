/*
 * Opens game 101's page after the app's start and checks that the post button is hidden on the
 * first tab. It selects the forum tab and waits for that tab's data model to have a forum, after
 * which the button must be visible. It then taps the button while signed out and runs the app
 * until the account is signed in.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailForumFlowFragment;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.modules.account.AccountManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game page's post button, shown on its forum tab only: a tap has the forum tab check the
 * post, which signs a signed-out user in first.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPublishTest {

    @Test
    public void thePostButtonOfTheForumTabChecksThePostAfterSigningIn() throws Exception {
        StartHost host = StartHost.start(null, 3000);
        try {
            GameDetailNavigator.openGameDetail(101, "sy_test");
            GameDetailNativePage page = GameDetailPageTest.awaitPage(host);
            assertEquals(View.GONE, page.postButton.getVisibility());
            page.selectTab(GameDetailNativePage.TAB_FORUM);
            // The forum fragment is whichever page the pager shows after the tab switch.
            GameDetailForumFlowFragment forum = (GameDetailForumFlowFragment) page.pagerAdapter.getFragment(page.viewPager.getCurrentItem());
            long end = System.currentTimeMillis() + 30000;
            // Visibility is checked only after the forum data has loaded, or after 30 seconds.
            while (forum.dataModel.forum == null && System.currentTimeMillis() < end) {
                host.run(100);
            }
            assertEquals(View.VISIBLE, page.postButton.getVisibility());
            // The user is signed out before the tap, so the sign-in seen afterwards comes from the
            // tap.
            assertFalse(AccountManager2.getInstance().isLogin());

            page.postButton.performClick();
            end = System.currentTimeMillis() + 30000;
            while (!AccountManager2.getInstance().isLogin() && System.currentTimeMillis() < end) {
                host.run(100);
            }
            assertTrue(AccountManager2.getInstance().isLogin());
        } finally {
            host.stop();
        }
    }
}
