/*
 * Parses one banner entry from JSON and carries it as a Parcelable. parseData rejects entries
 * without an image. When the entry embeds a game, it wraps the game with an ad_show stat named
 * after the ad slot and updates its follow state before storing it. CREATOR comes from
 * IndexBannerCreator.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.json.JSONObject;

/**
 * One page of the banner panel: its picture, where a tap leads and, when the banner advertises a
 * game, that game with its download state.
 */
public class IndexBanner implements Parcelable {

    /**
     * Ad material id of this banner.
     */
    public int admId;
    public String imgUrl;
    /**
     * Where a tap leads; PanelBanner adds the ad stat parameters to it.
     */
    public String url;
    /**
     * Recommendation id, empty when the banner was not recommended.
     */
    public String recId;
    /**
     * The advertised game, or null for a plain picture banner.
     */
    public DownLoadItemDataWrapper downLoadItemDataWrapper;

    public IndexBanner() {
    }

    /**
     * Returns null for a missing object or one without a picture. A "gameInfo" object that parses
     * becomes the banner's game, its download stat carrying this banner's ad ids.
     */
    public static IndexBanner parseData(JSONObject json, int adpId) {
        if (json == null) {
            return null;
        }
        IndexBanner banner = new IndexBanner();
        // Fields are read before the image check; an entry rejected there is simply discarded.
        banner.admId = json.optInt("admId");
        banner.imgUrl = json.optString("imgUrl");
        banner.url = json.optString("url");
        banner.recId = json.optString("recId");
        // optString returns an empty string for a missing key, so a missing or empty imgUrl
        // rejects the whole banner, including any game.
        if (banner.imgUrl.length() == 0) {
            return null;
        }
        // Only a non-null result from Game.parse attaches a game; otherwise the banner stays a
        // plain picture.
        Game game = Game.parse(json.optJSONObject("gameInfo"));
        if (game != null) {
            // The banner's block id is not known here; the stat names the banner slot by its ids.
            Stat stat = Stat.create(game, "ad_show", AbsPanelData.STAT_PREFIX_TJ + adpId);
            // Both ids travel as strings. For example, admId 12 with adpId 3 gives adm "12" and
            // adp "3", and the slot is STAT_PREFIX_TJ followed by 3.
            stat.adm = String.valueOf(banner.admId);
            stat.adp = String.valueOf(adpId);
            DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game, stat);
            // Sets the follow state on the wrapper at parse time, before it is stored on the
            // banner.
            DownloadHelper.updateFollowState(wrapper);
            banner.downLoadItemDataWrapper = wrapper;
        }
        return banner;
    }

    protected IndexBanner(Parcel in) {
        this.admId = in.readInt();
        this.imgUrl = in.readString();
        this.url = in.readString();
        this.recId = in.readString();
        // A banner without a game parcels a null wrapper, which is read back as null.
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(this.admId);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        dest.writeString(this.recId);
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IndexBanner> CREATOR = new IndexBannerCreator();
}
