/*
 * Models a recommended-games panel. parseData wraps each parsable game from the "list" array in a
 * DownLoadItemDataWrapper carrying an "ad_show" stat. splitPanelDataList later flattens the panel
 * into one title row of type 101, followed by one row of type 102 per game. Title and game rows
 * copy the panel's title, url, block stat, position, statId and sourceType, so each row can be
 * bound and counted on its own. Writing to and reading from a Parcel follow the same field order
 * after the AbsPanelData part.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 板块类型：推荐游戏
 */
public class PanelRecommendGame extends AbsPanelData {
    public String statId;
    public int sourceType;
    public ArrayList<DownLoadItemDataWrapper> recommendGameList = new ArrayList<DownLoadItemDataWrapper>();

    /**
     * Date-time pattern passed to ViewUtils.formatEventTime when building event text for panel
     * type 6.
     */
    private static final String UI_TIME_FORMAT = "MM-dd HH:mm";

    /**
     * Uses the home-feed stat prefix "tj_", so the stat tag becomes "tj_" plus the parent panel
     * id.
     */
    public static AbsPanelData parseData(String parentPanelId, int panelType, JSONObject dataObject) {
        return parseData(parentPanelId, panelType, dataObject, "tj_");
    }

    /**
     * Returns null when "list" is missing, empty, or none of its entries parse into a Game; statId
     * and sourceType fall back to "" and 0 when absent.
     */
    public static AbsPanelData parseData(String parentPanelId, int panelType, JSONObject dataObject, String statPrefix) {
        PanelRecommendGame recommendGame = null;
        if (dataObject.has("list")) {
            JSONArray gameList = dataObject.optJSONArray("list");
            if (gameList != null && gameList.length() > 0) {
                recommendGame = new PanelRecommendGame();
                recommendGame.statId = dataObject.optString("statId");
                recommendGame.sourceType = dataObject.optInt("sourceType");
                for (int i = 0; i < gameList.length(); i++) {
                    Game game = Game.parse(gameList.optJSONObject(i));
                    if (game != null) {
                        // The stat tag is statPrefix followed by parentPanelId; for example, "tj_"
                        // and "25" give "tj_25".
                        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", statPrefix + parentPanelId));
                        // panelType is consulted only here: type 6 adds the game's event time text
                        // as recommend content, using the open-test strings and UI_TIME_FORMAT.
                        if (panelType == 6) {
                            wrapper.setRecommendContent(ViewUtils.formatEventTime(game.event, R.string.index_already_opentest, R.string.index_upcoming_opentest, null, BrivoViaClientApplication.getInstance().getResources(), UI_TIME_FORMAT).toString());
                        }
                        // Each wrapper passes through DownloadHelper.updateFollowState before it
                        // joins the list.
                        DownloadHelper.updateFollowState(wrapper);
                        recommendGame.recommendGameList.add(wrapper);
                    }
                }
                if (recommendGame.recommendGameList.size() <= 0) {
                    recommendGame = null;
                }
            }
        }
        return recommendGame;
    }

    public static final Parcelable.Creator<PanelRecommendGame> CREATOR = new PanelRecommendGameCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.statId);
        dest.writeInt(this.sourceType);
        // The list is written last, so the Parcel constructor must create it after reading statId
        // and sourceType.
        dest.writeTypedList(recommendGameList);
    }

    public PanelRecommendGame() {
        super();
    }

    protected PanelRecommendGame(Parcel in) {
        super(in);
        this.statId = in.readString();
        this.sourceType = in.readInt();
        this.recommendGameList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
    }




    /**
     * 拆分成单个的item数据
     */
    public static ArrayList<AbsPanelData> splitPanelDataList(int parentPanelType, PanelRecommendGame recommendGame, String sourcePrefix) {
        ArrayList<DownLoadItemDataWrapper> recommendGameList = recommendGame.recommendGameList;
        ArrayList<AbsPanelData> absPanelDataArrayList = new ArrayList<>();

        ChildPanelTitle panelTitle = new ChildPanelTitle();
        panelTitle.parentPanelType = parentPanelType;
        panelTitle.panelType = 101;
        panelTitle.panelTitle = recommendGame.panelTitle;
        panelTitle.panelUrl = recommendGame.panelUrl;
        panelTitle.blockStat = recommendGame.blockStat;
        panelTitle.panelPosition = recommendGame.panelPosition;
        panelTitle.statId = recommendGame.statId;
        panelTitle.sourceType = recommendGame.sourceType;
        panelTitle.statPrefix = sourcePrefix;
        absPanelDataArrayList.add(panelTitle);

        int i = 0;
        // iMax is -1 for an empty list, so the loop is skipped and only the title row is returned.
        int iMax = recommendGameList.size() - 1;
        for (DownLoadItemDataWrapper item : recommendGameList) {
            ChildPanelGame childPanelGame = new ChildPanelGame();
            // Middle rows keep ChildPanelGame's default flags. With a single game both checks pass
            // and the second one wins, leaving isFirstGame false and isLastGame true.
            if (i == 0) {
                childPanelGame.isFirstGame = true;
                childPanelGame.isLastGame = false;
            }
            if (i == iMax) {
                childPanelGame.isLastGame = true;
                childPanelGame.isFirstGame = false;
            }
            childPanelGame.parentPanelType = parentPanelType;
            childPanelGame.panelType = 102;
            childPanelGame.panelTitle = recommendGame.panelTitle;
            childPanelGame.panelUrl = recommendGame.panelUrl;
            childPanelGame.downLoadItemDataWrapper = item;
            childPanelGame.blockStat = recommendGame.blockStat;
            childPanelGame.panelPosition = recommendGame.panelPosition;
            childPanelGame.statId = recommendGame.statId;
            childPanelGame.sourceType = recommendGame.sourceType;
            // One-based position within the panel: the third game gets 3.
            childPanelGame.position = i + 1;
            childPanelGame.statPrefix = sourcePrefix;
            absPanelDataArrayList.add(childPanelGame);
            i++;
        }
        return absPanelDataArrayList;
    }

}
