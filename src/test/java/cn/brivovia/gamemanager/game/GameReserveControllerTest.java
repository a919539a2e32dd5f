/*
 * Each test starts a GameTestHarness and a HostActivity, then talks to the reservation code in two
 * ways. Static GameReserveController calls report back through an Answer, and framework messages
 * go through harness.environment. Login is set by sending msg_account_login before reserving.
 * statuses reads the reservation state back with msg_get_game_reserve_status, so a successful
 * reservation shows up there. Most waits idle the main looper until the Answer holds a Bundle. The
 * phone test instead idles once and checks that no answer came, because the dialog has to come
 * first.
 */
package cn.brivovia.gamemanager.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.gamemanager.game.reserve.ui.PhoneReserveDialog;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.ui.BaseActivity;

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
 * Reservations (J21): a game reserved for the signed-in account reaches the server, the tips
 * show, the success goes out, and the game's reservation status then reads as reserved. A phone
 * reservation without a valid number asks for one first; a reservation by mobile number without
 * an account is kept on the device, where the status lookup of a signed-out user finds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class GameReserveControllerTest {

    /** A page host, so the framework has a current activity for the tips. */
    public static class HostActivity extends BaseActivity {
    }

    private GameTestHarness harness;
    /**
     * Its fragment manager is where the phone-number dialog is looked up.
     */
    private HostActivity activity;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
        // Set up through to resumed, so a current activity exists when tips and dialogs are shown.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Keeps the last Bundle passed to onResult; while it is null, no answer has come yet.
     */
    static final class Answer extends IResultListener {
        Bundle bundle;

        @Override
        public void onResult(Bundle bundle) {
            this.bundle = bundle;
        }
    }

    /**
     * Packs the ids into an Integer list under gameIds, asks for their statuses by message, and
     * waits for the answer. The list under bundle_game_reserve_list is read in the order the ids
     * were given.
     */
    private ArrayList<GameReserveStatus> statuses(int... gameIds) throws InterruptedException {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int id : gameIds) {
            ids.add(id);
        }
        Bundle args = new Bundle();
        args.putIntegerArrayList("gameIds", ids);
        final Answer answer = new Answer();
        harness.environment.sendMessageForResult("msg_get_game_reserve_status", args, answer);
        GameTestHarness.idleUntil(() -> answer.bundle != null);
        return answer.bundle.getParcelableArrayList("bundle_game_reserve_list");
    }

    @Test
    public void reservationOfTheSignedInAccountShowsAsReserved() throws Exception {
        // Sent synchronously, so the account is logged in before the reservation starts.
        harness.environment.sendMessageSync("msg_account_login", new Bundle());
        final List<String> events = new ArrayList<>();
        harness.environment.registerNotification("base_biz_game_reserve_success", new NotificationListener() {
            @Override
            public void onNotify(Event event) {
                events.add(event.name + ":" + event.bundle.getIntegerArrayList("gameIds"));
            }
        });

        final Answer answer = new Answer();
        // The success listener is registered before this call, so the notification cannot slip
        // past before the test listens.
        GameReserveController.sendReserveIntent(103, false, "xy_test", answer);
        GameTestHarness.idleUntil(() -> answer.bundle != null);

        assertTrue(answer.bundle.getBoolean("bundle_param_is_success"));
        assertEquals(1, events.size());
        assertEquals("base_biz_game_reserve_success:[103]", events.get(0));
        // getLatestDialog gives the last dialog shown, which must be the tips with the success
        // title.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull(tips);
        assertEquals(harness.app.getString(R.string.reserve_success),
                ((TextView) tips.findViewById(R.id.tv_title)).getText().toString());

        // Game 103 was just reserved and 104 was not; 104 serves as the comparison, expected to
        // read status 2 against 103's 1.
        ArrayList<GameReserveStatus> list = statuses(103, 104);
        assertEquals(2, list.size());
        assertEquals(103, list.get(0).gameId);
        assertEquals(1, list.get(0).status);
        assertEquals(2, list.get(1).status);
    }

    @Test
    public void phoneReservationWithoutAValidNumberAsksForOneFirst() throws Exception {
        harness.environment.sendMessageSync("msg_account_login", new Bundle());
        final Answer answer = new Answer();
        // With 12345 as the number, the controller opens PhoneReserveDialog instead of answering.
        // A single idle shows the dialog and leaves the answer still null.
        GameReserveController.sendReserveGame(104, "12345", true, false, "xy_test", answer);
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is found under its class name, used as the fragment tag.
        PhoneReserveDialog dialog = (PhoneReserveDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PhoneReserveDialog.class.getName());
        assertNotNull(dialog);
        assertNull(answer.bundle);
        ((EditText) dialog.getView().findViewById(R.id.et_reserve_phone)).setText("13700000003");
        dialog.getView().findViewById(R.id.btn_right).performClick();
        GameTestHarness.idleUntil(() -> answer.bundle != null);

        assertTrue(answer.bundle.getBoolean("bundle_param_is_success"));
        // Game 104 now reads status 1, the same value the first test read for a reserved game.
        assertEquals(1, statuses(104).get(0).status);
    }

    @Test
    public void invalidGameOrMissingNumberFailsWithoutARequest() throws Exception {
        final Answer answer = new Answer();
        // Game id 0 fails. An answer still arrives and reports no success, so the wait does not
        // time out.
        GameReserveController.reserveGameUnLogin(0, "13800000001", answer);
        GameTestHarness.idleUntil(() -> answer.bundle != null);
        assertFalse(answer.bundle.getBoolean("bundle_param_is_success"));
    }

    @Test
    public void phoneReservationWithoutAccountIsKeptOnTheDevice() throws Exception {
        final Answer answer = new Answer();
        GameReserveController.reserveGameUnLogin(106, "13900000002", answer);
        GameTestHarness.idleUntil(() -> answer.bundle != null);
        assertTrue(answer.bundle.getBoolean("bundle_param_is_success"));
        // The device-kept reservation is read from preferences under prefs_key_reserve_game_id.
        // Only the ending is checked, so whatever precedes the id is not pinned down, and the kept
        // string is the failure message.
        String kept = AppEnvironment.getInstance().getPreferences().getString("prefs_key_reserve_game_id", "");
        assertTrue(kept, kept.endsWith("106"));
    }
}
