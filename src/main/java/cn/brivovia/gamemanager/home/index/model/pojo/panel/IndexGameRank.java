/*
 * Holds one game ranking, meaning its tag, name and games wrapped for download buttons, built from
 * JSON and passed through a Parcel; parseData yields null unless at least one game parses.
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
 * 游戏排行榜
 */

public class IndexGameRank implements Parcelable {

	public String rankTag;
	public String rankName;
	public ArrayList<DownLoadItemDataWrapper> rankGameList;

	/**
	 * Returns null for null input, a missing or empty "games" array, or when no entry parses as a
	 * Game; each kept game gets an "ad_show" stat whose source is always the default "tj_" prefix
	 * plus blockStat.
	 */
	public static IndexGameRank parseData(String blockStat, JSONObject dataJsonObj) {
		if (null == dataJsonObj) {
			return null;
		}

		IndexGameRank indexGameRank = new IndexGameRank();

		indexGameRank.rankTag = dataJsonObj.optString("rankTag");
		indexGameRank.rankName = dataJsonObj.optString("title");

		if (dataJsonObj.has("games")) {
			JSONArray gameJsonArr = dataJsonObj.optJSONArray("games");
			if (null != gameJsonArr && gameJsonArr.length() > 0) {
				for (int i = 0; i < gameJsonArr.length(); i++) {
					Game game = Game.parse(gameJsonArr.optJSONObject(i));
					if (game != null) {
						DownLoadItemDataWrapper downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", AbsPanelData.STAT_PREFIX_TJ + blockStat));
						DownloadHelper.updateFollowState(downLoadItemDataWrapper);
						indexGameRank.rankGameList.add(downLoadItemDataWrapper);
					}
				}

				if (indexGameRank.rankGameList.size() > 0) {
					return indexGameRank;
				}
			}
		}

		return null;
	}

	public IndexGameRank() {
		// The list is created here so that parseData can append to it directly.
		this.rankGameList = new ArrayList<>();
	}

	/**
	 * Reads rankTag, rankName and the game list in the order writeToParcel writes them.
	 */
	protected IndexGameRank(Parcel in) {
		this.rankTag = in.readString();
		this.rankName = in.readString();
		this.rankGameList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
	}

	public static final Parcelable.Creator<IndexGameRank> CREATOR = new IndexGameRankCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.rankTag);
		dest.writeString(this.rankName);
		dest.writeTypedList(this.rankGameList);
	}
}
