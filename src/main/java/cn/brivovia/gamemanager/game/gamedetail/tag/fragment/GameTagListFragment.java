/*
 * A full-screen page that lists a game's tags. It reads its arguments once, when the view is first
 * created, and builds one text view per tag. A tap on a tag goes through openAlbum, which opens
 * the album page for that tag and records a stat event. tags and gameId are set in onCreateView
 * and must be in place before any tap reaches openAlbum.
 */
package cn.brivovia.gamemanager.game.gamedetail.tag.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * All the tags of a game ("game_tag_list", under the game's name as "title"); a tag opens the
 * album of the games with that tag, as a tag of the game page's head does.
 */
public class GameTagListFragment extends BrivoviaBizFragment {

    /**
     * Filled from the "game_tag_list" argument; never null once onCreateView has run.
     */
    ArrayList<GameTag> tags;
    /**
     * Filled from "game_id"; openAlbum sends it to the album page as a string and also uses it in
     * the stat event.
     */
    int gameId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and its tag views are built only while rootView is null, so a repeated
        // onCreateView does not add every tag a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.game_tag_list_fragment, container, false);
            Bundle args = getBundleArguments();
            tags = args.getParcelableArrayList("game_tag_list");
            // A missing list becomes empty, so the loop below adds no tags instead of failing.
            if (tags == null) {
                tags = new ArrayList<>();
            }
            // Bundle.getInt gives 0 when "game_id" is absent, so the album would then get "0" as
            // its game id.
            gameId = args.getInt("game_id");
            ((TextView) rootView.findViewById(R.id.tv_tag_list_title)).setText(args.getString("title"));
            rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFragment();
                }
            });
            NGLineBreakLayout tagLayout = (NGLineBreakLayout) rootView.findViewById(R.id.tag_container);
            // Each listener captures its own final tag, so every view opens the album of the tag
            // it shows.
            for (final GameTag tag : tags) {
                TextView tagView = (TextView) inflater.inflate(R.layout.game_tag_list_item, tagLayout, false);
                tagView.setText(tag.tagName);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAlbum(tag);
                    }
                });
                tagLayout.addView(tagView);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the album page's JSON arguments from the tag and the page's game id, opens the page,
     * then records the tap.
     */
    final void openAlbum(GameTag tag) {
        JSONObject args = new JSONObject();
        // The tag name is sent both as tagName and as topicName. For tag "RPG" in game 7, the
        // arguments are {"tagName":"RPG","topicName":"RPG","albumGameId":"7"}.
        CommonUtil.putJson(args, "tagName", tag.tagName);
        CommonUtil.putJson(args, "topicName", tag.tagName);
        CommonUtil.putJson(args, "albumGameId", String.valueOf(gameId));
        PageRouter.openPage("common", 0, "/base/album/tabs.html", args);
        StatAggregator.getInstance().recordFourFields("btn_gametag", "zq_bqlb", String.valueOf(gameId), tag.tagName);
    }
}
