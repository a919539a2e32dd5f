/*
 * Runs the search screen. onCreateView reads the arguments and wires the input, the search button
 * and the result list once. Every text change calls search, which sends a suggest request.
 * showResults fills the list with the names while resultIds keeps their ids in the same order. A
 * row tap goes to openResult, which opens the game or its gift page by id. pendingKeyword ties
 * each answer to the latest text, so a late answer for older text never overwrites newer results.
 */
package cn.brivovia.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.recommend.RecommendKeywordInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page. Arguments: "recommend_keyword_info" (the box's recommended keyword, shown as
 * the hint and searched when the box is left empty), "init_tab_alias" ("game" or "gift": what is
 * searched), "from" (the page it was opened from, for the statistics). As the user types, the
 * matching names come from search.basic.suggest {keyword, type}; a game row opens the game.
 */
public class SearchSuggestionFragment extends BrivoviaBizFragment {

    /** The game page a game row opens. */
    static final String GAME_DETAIL_PAGE = "cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage";

    /** Request type of the suggestions. */
    public static final int REQUEST_TYPE = 50093;

    EditText searchInput;
    ListView resultList;
    TextView emptyView;
    ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter's rows: row i shows a name whose id is resultIds[i], and showResults
     * always replaces both together.
     */
    final List<Integer> resultIds = new ArrayList<>();
    /**
     * "game" unless the arguments name another alias; it is sent as the suggest type and used by
     * openResult to choose the page.
     */
    String type = "game";
    String from = "";
    RecommendKeywordInfo recommendKeyword;
    /** The keyword of the last request; an answer for an older keyword is dropped. */
    String pendingKeyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while rootView is null, so recreating the view reuses the existing
        // widgets and listeners instead of adding a second set.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.search_suggestion_fragment, container, false);
            Bundle args = getBundleArguments();
            if (args != null) {
                recommendKeyword = args.getParcelable("recommend_keyword_info");
                // An absent or empty alias falls back to "game".
                type = TextUtils.isEmpty(args.getString("init_tab_alias")) ? "game" : args.getString("init_tab_alias");
                from = args.getString("from", "");
            }
            searchInput = (EditText) rootView.findViewById(R.id.search_input);
            resultList = (ListView) rootView.findViewById(R.id.search_result_list);
            emptyView = (TextView) rootView.findViewById(R.id.search_empty);
            // An empty recommended word gives no hint, and the button's fallback then searches
            // empty text, which just clears the list.
            if (recommendKeyword != null && !TextUtils.isEmpty(recommendKeyword.adWord)) {
                searchInput.setHint(recommendKeyword.adWord);
            }
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
            resultList.setAdapter(adapter);
            resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openResult(position);
                }
            });
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including setText, searches the trimmed text, so " ab " becomes
                    // "ab"; clearing the box clears the list.
                    search(s.toString().trim());
                }
            });
            rootView.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = searchInput.getText().toString().trim();
                    // An empty box falls back to the recommended word and writes it into the box,
                    // so the user sees what was searched.
                    if (keyword.isEmpty() && recommendKeyword != null && recommendKeyword.adWord != null) {
                        keyword = recommendKeyword.adWord;
                        searchInput.setText(keyword);
                    }
                    search(keyword);
                    // Recorded with the final keyword, which may be the recommended word rather
                    // than typed text.
                    StatAggregator.getInstance().recordThreeFields("btn_search", from, keyword);
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Asks for the names matching the keyword; an empty keyword clears the list. */
    void search(final String keyword) {
        // Set first, so an answer still on its way for older text fails its check and is dropped.
        pendingKeyword = keyword;
        // Empty text sends no request; the list is cleared, and because pendingKeyword is empty
        // the empty view stays hidden.
        if (keyword.isEmpty()) {
            showResults(new ArrayList<String>(), new ArrayList<Integer>());
            return;
        }
        Request request = new Request(REQUEST_TYPE);
        request.setRequestPath("/api/search.basic.suggest");
        request.put("keyword", keyword);
        request.put("type", type);
        NetRequestManager.getInstance().sendRequest(request, new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // Skipped when the text has changed since the request was sent, or when there is
                // no root view.
                if (!keyword.equals(pendingKeyword) || rootView == null) {
                    return;
                }
                List<String> names = new ArrayList<>();
                List<Integer> ids = new ArrayList<>();
                try {
                    // An absent data string parses as "{}" and yields no rows.
                    JSONArray list = new JSONObject(bundle.getString("data", "{}")).optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        names.add(item.optString("name"));
                        // Names and ids are added together, so their indexes stay aligned; an
                        // absent id becomes 0.
                        ids.add(item.optInt("id"));
                    }
                } catch (JSONException e) {
                    StatLogger.error(e);
                }
                // Rows parsed before a JSON error are still shown; the rest are dropped.
                showResults(names, ids);
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
                // A failed request for the current text empties the list, which shows the empty
                // view because that text is non-empty.
                if (keyword.equals(pendingKeyword) && rootView != null) {
                    showResults(new ArrayList<String>(), new ArrayList<Integer>());
                }
            }
        });
    }

    void showResults(List<String> names, List<Integer> ids) {
        adapter.clear();
        adapter.addAll(names);
        resultIds.clear();
        resultIds.addAll(ids);
        // Example: text "zz" with no matches shows the empty view, while empty text or any match
        // hides it.
        emptyView.setVisibility(names.isEmpty() && !TextUtils.isEmpty(pendingKeyword) ? View.VISIBLE : View.GONE);
    }

    /** A game row opens the game; a gift row opens the gift page of its game. */
    void openResult(int position) {
        // Positions outside resultIds do nothing.
        if (position < 0 || position >= resultIds.size()) {
            return;
        }
        int id = resultIds.get(position);
        // Recorded before navigating, with the search type and the chosen id.
        StatAggregator.getInstance().recordFourFields("btn_search_result", from, type, String.valueOf(id));
        if ("gift".equals(type)) {
            JSONObject args = new JSONObject();
            // The gift page receives the row's id under "gameId".
            CommonUtil.putJson(args, "gameId", id);
            PageRouter.navigate("gift", args, null);
        } else {
            // The source passed is "ss_" plus from, so from "home" gives "ss_home"; the (String)
            // cast selects which create overload receives the null.
            FrameworkContext.getInstance().getEnvironment().startFragment(GAME_DETAIL_PAGE,
                    GameDetailArgs.create(id, null, "ss_" + from, (String) null, null, null));
        }
    }
}
