/*
 * Robolectric tests of the home screen. Each test opens it through the harness's environment,
 * picks up the HomeActivity that this starts, and waits until the feed tab is current before
 * acting. One test checks that a back press after the exit window shows the tip again instead of
 * finishing. Another opens the me tab and reads the discovery grid's entries in order. The third
 * seeds a pending voucher id in preferences, waits for the voucher dialog's text and checks that
 * the id has been cleared. A new harness is made before each test and stopped after it.
 */
package cn.brivovia.gamemanager.home.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.game.GameTestApp;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.home.index.fragment.HomeFragment;
import cn.brivovia.gamemanager.home.index.fragment.HomeIndexFragment;
import cn.brivovia.gamemanager.home.index.fragment.UserCenterFragment;
import cn.brivovia.gamemanager.home.index.fragment.VoucherDialogFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen around the feed: the back key's exit window, the tab bar's "me" page and the
 * voucher the feed hands out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class HomeScreenTest {

    /**
     * Made in setUp and stopped in tearDown; openHome goes through its environment and its app.
     */
    private GameTestHarness harness;
    private HomeActivity activity;
    /**
     * Set by openHome; the tests read its homeTabView to learn which tab's fragment is current.
     */
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Opens the home screen the way the app starts it, and waits for the feed tab. */
    private void openHome() throws Exception {
        // startFragment does not open the screen itself; the Intent it fires is taken from the
        // application's shadow and replayed with buildActivity, whose setup() runs the activity up
        // to resumed.
        harness.environment.startFragment(HomeFragment.class.getName(), new Bundle());
        Intent intent = shadowOf(harness.app).getNextStartedActivity();
        activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home = (HomeFragment) activity.getCurrentFragment();
        // The tab fragment is attached after setup returns, so the looper is idled until the feed
        // fragment is current; any test step before that would see another fragment.
        GameTestHarness.idleUntil(() -> home.homeTabView.getCurrentFragment() instanceof HomeIndexFragment);
    }

    @Test
    public void aFirstBackPressCountsForThreeSecondsOnly() throws Exception {
        openHome();
        // A first press only shows the exit tip; the assertion compares it with the string
        // resource shown in the latest toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.index_exit_toast), ShadowToast.getTextOfLatestToast());
        // three seconds later the next press is a first press again: a tip, no exit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Two toasts, one per press: had the second press still counted as a second press, the
        // activity would be finishing and no second tip would show.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theMeTabShowsTheDiscoveryEntriesOfTheBackend() throws Exception {
        openHome();
        activity.findViewById(R.id.rb_bottom_user_center).performClick();
        // getView() stays null until the me fragment has built its view, so both conditions are
        // polled before the grid is looked up.
        GameTestHarness.idleUntil(() -> home.homeTabView.getCurrentFragment() instanceof UserCenterFragment
                && home.homeTabView.getCurrentFragment().getView() != null);
        final GridView grid = (GridView) home.homeTabView.getCurrentFragment().getView().findViewById(R.id.gv_discovery_entrance);
        // The grid's adapter fills in from the backend's answer later, so the loop waits for a
        // first item.
        GameTestHarness.idleUntil(() -> grid.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((DiscoveryItemModel) grid.getAdapter().getItem(i)).name);
        }
        // Comparing the list's toString checks both the count (four) and the order of the entries.
        assertEquals("[Gift center, Events, Coin shop, Play Pixel Chef]", names.toString());
    }

    @Test
    public void aPendingVoucherIsFetchedWhenTheFeedHasLoaded() throws Exception {
        // The id is stored before openHome, so a pending voucher is already there when the feed
        // finishes loading.
        AppEnvironment.getInstance().getPreferences().putLong("prefs_key_fetch_voucher_ucid", 9001L);
        openHome();
        GameTestHarness.idleUntil(() -> voucherText() != null);
        assertEquals("恭喜获得1.00元代金券", voucherText());
        // fetched: the app does not ask again
        assertEquals(0L, AppEnvironment.getInstance().getPreferences().getLong("prefs_key_fetch_voucher_ucid", 0L));
    }

    /**
     * Returns null until a VoucherDialogFragment with a built view exists, which lets idleUntil
     * poll it; only the first such fragment in the support manager's list is read.
     */
    private String voucherText() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VoucherDialogFragment && fragment.getView() != null) {
                TextView text = (TextView) fragment.getView().findViewById(R.id.tv_voucher_success);
                // A missing text view also gives null, so polling goes on rather than failing.
                return text == null ? null : text.getText().toString();
            }
        }
        return null;
    }
}
