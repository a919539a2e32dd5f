/*
 * Checks recommended search keywords and the search page. keywords() reads the current list
 * through the synchronous search_get_recommend_keyword message. The first test expects that list
 * to be empty at first, waits for the refresh notification, then reads five keywords and looks
 * keywords up by text. The second test starts SearchSuggestionFragment, builds BrivoviaBizActivity
 * from the intent Robolectric recorded, and types into the input while polling the result list's
 * adapter.
 */
package cn.brivovia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.GameTestHarness;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.library.task.TaskIdler;

import com.aligame.gamemanager.supreme.R;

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
 * The search boxes' recommended keywords and the search page they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchTest {

    private GameTestHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new GameTestHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    private ArrayList<RecommendKeywordInfo> keywords() {
        // The message is answered synchronously, so the bundle holds the list as it is at the time
        // of the call.
        Bundle answer = harness.environment.sendMessageSync("search_get_recommend_keyword");
        // The class loader must be set before the list of RecommendKeywordInfo parcelables is
        // read.
        answer.setClassLoader(RecommendKeywordInfo.class.getClassLoader());
        return answer.getParcelableArrayList("search_recommend_keyword");
    }

    @Test
    public void theKeywordsComeFromTheServerAndTheBoxesAreToldToTakeThem() throws Exception {
        final List<String> refreshes = new ArrayList<>();
        // Registered before anything can trigger the refresh, so the notification cannot be
        // missed.
        harness.environment.registerNotification("base_biz_refresh_cate_key_word", event -> refreshes.add(event.name));

        // The first read is expected to be empty; the refresh notification is what signals that
        // fetched keywords are there.
        assertTrue(keywords().isEmpty());
        GameTestHarness.idleUntil(() -> !refreshes.isEmpty());

        ArrayList<RecommendKeywordInfo> keywords = keywords();
        assertEquals(5, keywords.size());
        assertEquals("Iron Fleet", keywords.get(0).adWord);
        assertEquals(8106, keywords.get(0).admId);

        Bundle query = new Bundle();
        query.putString("search_recommend_keyword_obj_text", "Block Tower");
        // A known text returns its stored recommendation, recognised here by its admId.
        Bundle known = harness.environment.sendMessageSync("search_get_recommend_obj_by_keyword", query);
        known.setClassLoader(RecommendKeywordInfo.class.getClassLoader());
        assertEquals(8102, ((RecommendKeywordInfo) known.getParcelable("search_recommend_keyword_obj")).admId);
        query.putString("search_recommend_keyword_obj_text", "chess");
        // An unknown text is expected to come back as a plain keyword with the typed text as
        // adWord and an admId of 0.
        Bundle unknown = harness.environment.sendMessageSync("search_get_recommend_obj_by_keyword", query);
        unknown.setClassLoader(RecommendKeywordInfo.class.getClassLoader());
        RecommendKeywordInfo plain = unknown.getParcelable("search_recommend_keyword_obj");
        assertEquals("chess", plain.adWord);
        assertEquals(0, plain.admId);
    }

    @Test
    public void theSearchPageListsTheGamesMatchingWhatIsTyped() throws Exception {
        RecommendKeywordInfo keyword = new RecommendKeywordInfo();
        keyword.adWord = "Star Garden";
        Bundle args = new Bundle();
        args.putParcelable("recommend_keyword_info", keyword);
        args.putString("init_tab_alias", "game");
        args.putString("from", "sy");
        harness.environment.startFragment(SearchSuggestionFragment.class.getName(), args);
        // Robolectric records the activity start instead of launching it, so the activity is built
        // from this intent by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        BrivoviaBizActivity activity = Robolectric.buildActivity(BrivoviaBizActivity.class, started).setup().get();
        // setup moves the activity through create, start and resume; idling then runs the tasks
        // posted while it started.
        TaskIdler.idle();

        EditText input = activity.findViewById(R.id.search_input);
        final ListView results = activity.findViewById(R.id.search_result_list);
        // The hint is the adWord of the keyword passed in args.
        assertEquals("Star Garden", input.getHint().toString());

        input.setText("r");
        // "r" is expected to match 6 games and "ron" only Iron Fleet, so matching is by substring,
        // not by prefix.
        GameTestHarness.idleUntil(() -> results.getAdapter().getCount() == 6);
        input.setText("ron");
        GameTestHarness.idleUntil(() -> results.getAdapter().getCount() == 1);
        assertEquals("Iron Fleet", results.getAdapter().getItem(0));

        input.setText("");
        // With the box empty, a search is expected to use the hint, so the list shows Star Garden
        // alone.
        activity.findViewById(R.id.search_button).performClick();
        GameTestHarness.idleUntil(() -> results.getAdapter().getCount() == 1 && "Star Garden".equals(results.getAdapter().getItem(0)));

        input.setText("zzz");
        // Text that matches nothing is expected to show the empty view.
        GameTestHarness.idleUntil(() -> activity.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE);
    }
}
