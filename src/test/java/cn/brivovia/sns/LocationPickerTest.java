/*
 * Picks where the user lives, through LocationBizFragment started for a result from the harness
 * environment. The test builds the activity Robolectric recorded, then clicks list items by their
 * text. indexOf scans the adapter for an item whose toString equals the name, and pick clicks that
 * position, so the test never hard-codes positions. After a province and a city are picked, the
 * single answer bundle must hold both names and their codes.
 */
package cn.brivovia.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.task.TaskIdler;
import cn.brivovia.sns.user.homepage.widget.LocationBizFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking where the user lives: the built-in provinces, then the cities of the province picked;
 * the page answers the province and city with their codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationPickerTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Compares each item's toString, so items only need to print as their name; a missing name
     * fails the test instead of returning an index.
     */
    private static int indexOf(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i).toString())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void pick(ListView list, String name) {
        int position = indexOf(list.getAdapter(), name);
        // The view passed is null; performItemClick still calls the list's item-click listener,
        // here with an id equal to the position.
        list.performItemClick(null, position, position);
    }

    @Test
    public void aProvinceThenACityIsTheAnswer() throws Exception {
        final List<Bundle> answers = new ArrayList<>();
        harness.environment.startFragmentForResult(LocationBizFragment.class.getName(), null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                answers.add(bundle);
            }
        });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        // Robolectric records the activity start instead of launching it, so the activity is built
        // from that intent by hand and then set up.
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class, started).setup().get();
        TaskIdler.idle();

        ListView list = activity.findViewById(android.R.id.list);
        // Before any pick, the list holds the province level.
        assertEquals(34, list.getAdapter().getCount());
        assertEquals("北京", list.getAdapter().getItem(0).toString());

        pick(list, "辽宁");
        // Picking a province replaces the contents of the same ListView with that province's
        // cities, so the same list is used for the second pick.
        assertEquals(14, list.getAdapter().getCount());
        pick(list, "大连");
        // Runs pending tasks so that an answer delivered as a posted task has arrived before the
        // checks.
        TaskIdler.idle();

        // Exactly one answer: the province pick on its own does not answer.
        assertEquals(1, answers.size());
        Bundle answer = answers.get(0);
        assertEquals("辽宁", answer.getString("province"));
        assertEquals("210000", answer.getString("province_code"));
        assertEquals("大连", answer.getString("city"));
        assertEquals("210200", answer.getString("city_code"));
    }
}
