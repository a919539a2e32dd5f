/*
 * Parses a column panel of games and splits it into flat list items: one title item (type 101)
 * followed by one game item (type 102) per game, all carrying the column's id as their stat.
 * AbsPanelData.parseIndexPanelDataList calls parseData for type 19 and then splitPanelDataList, so
 * the grouped object itself is replaced by its items. Its game wrappers are parceled after the
 * common panel fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏列表推荐位
 */
public class PanelColumnRecommend extends AbsPanelData {

    /**
     * 游戏列表的游戏
     */
    public ArrayList<DownLoadItemDataWrapper> recommendGameList;

    public PanelColumnRecommend() {
        recommendGameList = new ArrayList<>();
    }

    /**
     * Uses the default "tj_" prefix for each game's stat.
     */
    public static AbsPanelData parseData(String blockStat, int panelType, JSONObject dataJsonObj) {
        return parseData(blockStat, panelType, dataJsonObj, STAT_PREFIX_TJ);
    }

    /**
     * Returns null if "list" is missing or empty or no entry parses as a Game; each kept game is
     * wrapped with an "ad_show" stat built from the prefix and blockStat, and has its follow state
     * updated.
     */
    public static AbsPanelData parseData(String blockStat, int panelType, JSONObject dataJsonObj, String statPrex) {
        if (!dataJsonObj.has("list")) {
            return null;
        }
        JSONArray gameListJsonArr = dataJsonObj.optJSONArray("list");
        if (null == gameListJsonArr || gameListJsonArr.length() <= 0) {
            return null;
        }
        PanelColumnRecommend panelRecommendGame = new PanelColumnRecommend();

        Game game;
        for (int i = 0; i < gameListJsonArr.length(); i++) {
            game = Game.parse(gameListJsonArr.optJSONObject(i));
            if (game != null) {
                DownLoadItemDataWrapper downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", statPrex + blockStat));
                DownloadHelper.updateFollowState(downLoadItemDataWrapper);
                panelRecommendGame.recommendGameList.add(downLoadItemDataWrapper);
            }
        }
        // columnId is read after the loop and becomes the stat of every split item.
        panelRecommendGame.columnId = dataJsonObj.optString("columnId");
        if (panelRecommendGame.recommendGameList.size() > 0) {
            return panelRecommendGame;
        } else {
            return null;
        }
    }

    /**
     * 将游戏列表推荐位拆分成 多个顶层推荐位
     */
    public static ArrayList<AbsPanelData> splitPanelDataList(int panelType, PanelColumnRecommend recommendGame, String statPrex) {
        // The title item takes the grouped panel's title, url and position, and its
        // parentPanelType records the type it was split from.
        ArrayList<AbsPanelData> panelDataList = new ArrayList<>();
        // 先添加标题
        ChildPanelTitle panelTitle = new ChildPanelTitle();
        panelTitle.parentPanelType = panelType;
        panelTitle.panelType = 101;
        panelTitle.panelTitle = recommendGame.panelTitle;
        panelTitle.panelUrl = recommendGame.panelUrl;
        panelTitle.blockStat = recommendGame.columnId;
        panelTitle.panelPosition = recommendGame.panelPosition;
        panelTitle.statPrefix = statPrex;
        panelTitle.columnId = recommendGame.columnId;
        panelDataList.add(panelTitle);
        // 最后一个游戏列表数据的索引值
        int lastPosition = recommendGame.recommendGameList.size() - 1;

        // Flags example: with three games the first gets isFirstGame, the third gets isLastGame
        // and the middle is left unset; with one game both checks match position 0 and the second
        // wins, leaving isLastGame true and isFirstGame false.
        int position = 0;
        for (DownLoadItemDataWrapper downLoadItemDataWrapper : recommendGame.recommendGameList) {
            ChildPanelGame childPanelGame = new ChildPanelGame();
            if (position == 0) {
                childPanelGame.isFirstGame = true;
                childPanelGame.isLastGame = false;
            }
            if (position == lastPosition) {
                childPanelGame.isLastGame = true;
                childPanelGame.isFirstGame = false;
            }

            childPanelGame.parentPanelType = panelType;
            childPanelGame.panelType = 102;
            childPanelGame.panelTitle = recommendGame.panelTitle;
            childPanelGame.panelUrl = recommendGame.panelUrl;
            childPanelGame.downLoadItemDataWrapper = downLoadItemDataWrapper;
            childPanelGame.blockStat = recommendGame.columnId;
            childPanelGame.panelPosition = recommendGame.panelPosition;
            // position is 1-based within the column, so the first game gets 1.
            childPanelGame.position = position + 1;
            childPanelGame.statPrefix = statPrex;
            childPanelGame.columnId = recommendGame.columnId;
            panelDataList.add(childPanelGame);
            position++;
        }
        return panelDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the game list, matching the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.recommendGameList);
    }

    protected PanelColumnRecommend(Parcel in) {
        super(in);
        this.recommendGameList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
    }

    public static final Parcelable.Creator<PanelColumnRecommend> CREATOR = new PanelColumnRecommendCreator();

}
