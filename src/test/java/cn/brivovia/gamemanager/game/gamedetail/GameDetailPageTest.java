package cn.brivovia.gamemanager.game.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadService;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.PostCommentFragment;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.CommentViewHolder;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameRelatedViewHolder;
import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.report.ReportDialog;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;
import in.srain.cube.views.ptr.PtrFrameLayout;
import cn.brivovia.gamemanager.startup.StartHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * J1, the game's page: opened after the app's start as the home lists open it, it loads the game
 * from the backend and shows its name in the head and the zone's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailPageTest {
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    /** Runs the app until the page has its game or shows its retry view (requests run on their own pool). */
    static GameDetailNativePage awaitPage(StartHost host) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            host.run(100);
            GameDetailNativePage page = (GameDetailNativePage) host.topFragment();
            if (page.gameLoaded || page.errorView.getVisibility() == View.VISIBLE
                    || System.currentTimeMillis() > end) {
                host.run(500);
                return page;
            }
        }
    }

    @Test
    public void aGameOpenedFromAListShowsItsNameAndTabs() throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(101, "sy_test");
        GameDetailNativePage page = awaitPage(host);

        assertTrue(page.gameLoaded);
        assertEquals(101, page.gameDetail.game.getGameId());
        assertEquals(View.GONE, page.errorView.getVisibility());
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Sky Runner"));
        assertTrue(texts.toString(), texts.contains("详情"));
        assertTrue(texts.toString(), texts.contains("相关"));
        assertEquals(page.tabLayout.getTabCount(), page.pagerAdapter.getCount());
    }

    @Test
    public void theBottomButtonDownloadsTheGame() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18);
        host = StartHost.start(null, 3000);
        for (File dir : host.app.getExternalFilesDirs(null)) {
            ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        }
        // on wifi, so no mobile-data prompt stops the download
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the database outlives a test in this JVM: no download of an earlier test is kept
        cn.brivovia.library.storage.db.DatabaseHelper.getInstance(host.app).getWritableDatabase().delete("download_record", null, null);
        GameDetailNavigator.openGameDetail(107, "sy_test");
        GameDetailNativePage page = awaitPage(host);
        assertEquals(ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD, page.downloadButton.buttonTextType);
        while (shadowOf(host.app).getNextStartedService() != null) {
            // services the start asked for
        }

        page.downloadButton.performClick();
        Intent service = null;
        long end = System.currentTimeMillis() + 30000;
        while (service == null && System.currentTimeMillis() < end) {
            host.run(100);
            Intent next = shadowOf(host.app).getNextStartedService();
            if (next != null && next.hasExtra("downloadRecord")) {
                service = next;
            }
        }
        assertTrue("the download service is asked to fetch the game", service != null);
        assertEquals(107, ((DownloadRecord) service.getParcelableExtra("downloadRecord")).gameId);

        // the button follows the download to its end, and then offers the install
        ServiceController<DownloadService> download = Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        end = System.currentTimeMillis() + 60000;
        while (page.downloadButton.buttonTextType != ButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL && System.currentTimeMillis() < end) {
            host.run(100);
        }
        // read before the service stops: stopping pauses any run of the game it still holds (it
        // starts the game twice, its stored record and the asked one), which shows "resume" again
        assertEquals(ButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL, page.downloadButton.buttonTextType);
        download.destroy();
    }

    @Test
    public void theFollowButtonSignsInAndFollowsTheGame() throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(102, "sy_test");
        GameDetailNativePage page = awaitPage(host);
        assertFalse(page.followed);

        page.followButton.performClick();
        long end = System.currentTimeMillis() + 30000;
        while (!page.followed && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertTrue(AccountManager2.getInstance().isLogin());
        assertTrue(page.followed);
        assertTrue(MyGameManager.getInstance().isFollowed(102));
    }

    @Test
    public void theMoreMenuSharesTheGame() throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(101, "sy_test");
        GameDetailNativePage page = awaitPage(host);

        page.toolBar.moreButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(2).getItemId(), 0);
        host.run(100);
        Activity activity = host.top();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sky Runner", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/s/game/101"));
    }

    @Test
    public void theHeadsReserveButtonReservesTheGame() throws Exception {
        host = StartHost.start(null, 3000);
        FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_login", new Bundle());
        GameDetailNavigator.openGameDetail(104, "sy_test");
        GameDetailNativePage page = awaitPage(host);
        TextView reserve = (TextView) page.headView.activeView.findViewById(R.id.game_detail_ad_action_btn);
        assertEquals(View.VISIBLE, page.headView.activeView.getVisibility());
        assertEquals(host.app.getString(R.string.reserve_download), reserve.getText().toString());

        reserve.performClick();
        long end = System.currentTimeMillis() + 30000;
        while (reserve.isEnabled() || !reserve.getText().toString().equals(host.app.getString(R.string.reserve_already))) {
            assertTrue("the reserve is answered", System.currentTimeMillis() < end);
            host.run(100);
        }
        // a game without reserve data shows no reserve button
        GameDetailNavigator.openGameDetail(101, "sy_test");
        assertEquals(View.GONE, awaitPage(host).headView.activeView.getVisibility());
    }

    @Test
    public void theMessageBadgeFollowsTheCountUntilThePageCloses() throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(101, "sy_test");
        View messageBox = awaitPage(host).toolBar.messageBoxButton;
        shadowOf(messageBox).clearWasInvalidated();
        Bundle count = new Bundle();
        count.putInt("forum_msg_count", 3);
        FrameworkContext.getInstance().getEnvironment().sendNotification("forum_message_count_changed", count);
        host.run(100);
        assertTrue(shadowOf(messageBox).wasInvalidated());

        host.top().onBackPressed();
        host.run(500);
        shadowOf(messageBox).clearWasInvalidated();
        FrameworkContext.getInstance().getEnvironment().sendNotification("forum_message_count_changed", count);
        host.run(100);
        assertFalse("the closed page's badge is left as it was", shadowOf(messageBox).wasInvalidated());
    }

    @Test
    public void theHeadsBigPicturesAreTheScreenshots() throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(104, "sy_test");
        GameDetailNativePage page = awaitPage(host);

        assertTrue(page.gameHeadShown);
        cn.brivovia.gamemanager.game.gamedetail.view.GameHeadGalleryView gallery = page.gzoneHeaderView.galleryView;
        assertEquals(5, gallery.gameHead.imgList.size());
        assertEquals(7, gallery.viewPager.getAdapter().getCount());
        assertEquals(1, gallery.viewPager.getCurrentItem());
        assertTrue("the pictures' pages are made", gallery.viewPager.getChildCount() > 0);
        assertEquals(page.gameHeadHD.gameReview, gallery.reviewText.getText().toString());
        assertTrue(gallery.descriptionText.getText().toString().startsWith("River Drift"));
    }

    /** Scrolls the detail tab's list until a row of the holder class shows; null when none does. */
    static <T> T findRow(StartHost host, GameDetailNativePage page, Class<T> type) throws Exception {
        RecyclerView list = ((GameDetailFragment) page.pagerAdapter.getFragment(0)).nativeDetailView.recyclerView;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            host.run(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (type.isInstance(holder)) {
                    return type.cast(holder);
                }
            }
        }
        return null;
    }

    @Test
    public void aReportFromTheDetailListReachesTheServer() throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(101, "sy_test");
        GameDetailNativePage page = awaitPage(host);
        GameRelatedViewHolder row = findRow(host, page, GameRelatedViewHolder.class);

        row.itemView.findViewById(R.id.btnReport).performClick();
        host.run(100);
        ReportDialog dialog = ((BaseActivityWrapper) host.top()).getActivityHelper().reportDialog;
        assertTrue(dialog.isShowing());
        RadioGroup reasons = (RadioGroup) dialog.rootView.findViewById(R.id.report_reasons);
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        dialog.rootView.findViewById(R.id.reportButton02).performClick();
        long end = System.currentTimeMillis() + 30000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertEquals(1, host.backend.getUploadCount("report"));
        assertEquals("感谢你的参与!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    /**
     * The comment views of the detail list's comment row, once one shows the text (or, with
     * present false, once none does); null when that does not happen within 30 s.
     */
    static View awaitComment(StartHost host, GameDetailNativePage page, String text, boolean present) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            host.run(200);
            CommentViewHolder row = page.gameLoaded ? findRow(host, page, CommentViewHolder.class) : null;
            if (row == null) {
                continue;
            }
            ViewGroup comments = (ViewGroup) row.itemView.findViewById(R.id.ll_comment_list);
            View found = null;
            for (int i = 0; i < comments.getChildCount(); i++) {
                TextView content = (TextView) comments.getChildAt(i).findViewById(R.id.tv_content);
                if (text.equals(content.getText().toString())) {
                    found = comments.getChildAt(i);
                }
            }
            if ((found != null) == present) {
                return present ? found : comments;
            }
        }
        return null;
    }

    /** Writes the text on the post page on top and sends it; returns once the page has closed. */
    private void post(String text) throws Exception {
        PostCommentFragment post = (PostCommentFragment) host.topFragment();
        View submit = post.getView().findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        ((EditText) post.getView().findViewById(R.id.et_comment)).setText(text);
        ((RatingBar) post.getView().findViewById(R.id.rb_score)).setRating(4f);
        assertTrue(submit.isEnabled());
        submit.performClick();
        long end = System.currentTimeMillis() + 30000;
        while (host.topFragment() == post && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertEquals(host.app.getString(R.string.post_comment_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentWrittenSignedOutSignsInIsListedAndCanBeDeleted() throws Exception {
        host = StartHost.start(null, 3000);
        // an account of an earlier test in this JVM is signed out
        FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_logout", new Bundle());
        GameDetailNavigator.openGameDetail(101, "sy_test");
        GameDetailNativePage page = awaitPage(host);
        CommentViewHolder row = findRow(host, page, CommentViewHolder.class);

        row.itemView.findViewById(R.id.btn_write_comment).performClick();
        host.run(500);
        post("Fun runner");
        assertTrue("posting asked to sign in first", AccountManager2.getInstance().isLogin());
        assertTrue(host.topFragment() instanceof GameDetailNativePage);
        View mine = awaitComment(host, page, "Fun runner", true);
        assertTrue("the posted comment is listed", mine != null);
        assertEquals("local_user", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());

        mine.findViewById(R.id.tv_delete).performClick();
        host.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // the list drops it once the server deleted it
        assertTrue("the deleted comment leaves the list", awaitComment(host, page, "Fun runner", false) != null);
    }

    @Test
    public void textTypedPastTheLimitIsDroppedAndTheRestKept() throws Exception {
        host = StartHost.start(null, 3000);
        GameDetailNavigator.openGameDetail(101, "sy_test");
        GameDetailNativePage page = awaitPage(host);
        findRow(host, page, CommentViewHolder.class).itemView.findViewById(R.id.btn_write_comment).performClick();
        host.run(500);
        EditText edit = (EditText) host.topFragment().getView().findViewById(R.id.et_comment);
        String full = new String(new char[239]).replace('\0', 'a') + "z";
        edit.setText(full);
        // a letter typed before the last one, at the 240-character limit
        edit.getText().insert(239, "x");
        assertEquals(full, edit.getText().toString());
    }

    @Test
    public void aLikeIsKeptAndAReplyIsListed() throws Exception {
        host = StartHost.start(null, 3000);
        FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_login", new Bundle());
        GameDetailNavigator.openGameDetail(101, "sy_test");
        GameDetailNativePage page = awaitPage(host);
        View comment = awaitComment(host, page, "Smooth and fast.", true);
        assertEquals("12", ((TextView) comment.findViewById(R.id.tv_like_count)).getText().toString());
        comment.findViewById(R.id.tv_like_count).performClick();
        host.run(1000);

        comment.findViewById(R.id.tv_content).performLongClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_reply).performClick();
        host.run(500);
        assertEquals(301, ((PostCommentFragment) host.topFragment()).getBundleArguments().getInt(PostCommentFragment.KEY_ROOT_ID));
        post("Nice run");
        // the comment row comes again from the server: with the reply, and the like kept
        long end = System.currentTimeMillis() + 30000;
        TextView reply = (TextView) comment.findViewById(R.id.tv_reply_1);
        while (!reply.getText().toString().endsWith("Nice run") && System.currentTimeMillis() < end) {
            comment = awaitComment(host, page, "Smooth and fast.", true);
            reply = (TextView) comment.findViewById(R.id.tv_reply_1);
        }
        assertEquals("local_user：Nice run", reply.getText().toString());
        assertEquals("13", ((TextView) comment.findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void aPullDownShowsTheServersNewData() throws Exception {
        host = StartHost.start(null, 3000);
        FrameworkContext.getInstance().getEnvironment().sendMessageSync("msg_account_login", new Bundle());
        GameDetailNavigator.openGameDetail(101, "sy_test");
        GameDetailNativePage page = awaitPage(host);
        View comment = awaitComment(host, page, "Levels get long later.", true);
        comment.findViewById(R.id.tv_like_count).performClick();
        host.run(1000);
        host.top().onBackPressed();
        host.run(500);
        // reopened within five minutes, the page shows the cached game: the like is not in it
        GameDetailNavigator.openGameDetail(101, "sy_test");
        page = awaitPage(host);
        comment = awaitComment(host, page, "Levels get long later.", true);
        assertEquals("3", ((TextView) comment.findViewById(R.id.tv_like_count)).getText().toString());

        // a finger's pull down on the page
        PtrFrameLayout frame = page.pullToRefresh.ptrFrame;
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 350, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 350, 0));
        long end = System.currentTimeMillis() + 30000;
        TextView likes = (TextView) comment.findViewById(R.id.tv_like_count);
        while (!likes.getText().toString().equals("4") && System.currentTimeMillis() < end) {
            likes = (TextView) awaitComment(host, page, "Levels get long later.", true).findViewById(R.id.tv_like_count);
        }
        assertEquals("4", likes.getText().toString());
    }
}
