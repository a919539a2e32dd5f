/*
 * Describes a video or image panel tied to one game. parseData takes the first game of the "list"
 * array and returns null without it. parseSupremeData always returns a panel, reads the game from
 * "gameInfo", and picks panel type 104 or 105 depending on whether a video url is present. Both
 * methods wrap the game in a DownLoadItemDataWrapper tagged with an "ad_show" stat, and copy ad
 * ids from the game's adm data when it has any. writeToParcel and the Parcel constructor exchange
 * the image, video, slogan, stat id, rec id and wrapper fields in matching order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 板块类型：视频
 */
public class PanelVideo extends AbsPanelData {
    public String imgUrl;// 图片封面地址
    public String videoUrl;// 视频流地址
    public String slogan;// 推荐语
    public int adpId;//代表广告投放位
    public int admId;//代表投放到一个广告位的广告素材项
    public String statAdId;// 广告统计ID
    public String recId;//推荐位ID
    public DownLoadItemDataWrapper downLoadItemDataWrapper;//游戏信息载体
    public boolean isShown;//曝光过

    /**
     * Yields a one-element list with the wrapper, or null rather than an empty list when no game
     * was parsed.
     */
    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        ArrayList<DownLoadItemDataWrapper> wrapperArrayList = new ArrayList<>();
        if (downLoadItemDataWrapper != null) {
            wrapperArrayList.add(downLoadItemDataWrapper);
        } else {
            wrapperArrayList = null;
        }
        return wrapperArrayList;
    }

    /**
     * Whether the panel belongs to an article feed rather than the home feed, i.e. it was parsed
     * with a stat prefix other than the home feed's "tj_".
     */
    public boolean isArticlePanel() {
        return !STAT_PREFIX_TJ.equals(statPrefix);
    }

    /**
     * Same as the four-argument form with the home-feed prefix "tj_".
     */
    public static AbsPanelData parseData(String parentPanelId, int panelType, JSONObject dataObject) {
        return parseData(parentPanelId, panelType, dataObject, "tj_");
    }

    public static AbsPanelData parseData(String parentPanelId, int panelType, JSONObject dataObject, String statPrefix) {
        PanelVideo panelVideo = new PanelVideo();
        panelVideo.panelType = panelType;
        panelVideo.imgUrl = dataObject.optString("imgUrl");
        panelVideo.videoUrl = dataObject.optString("videoUrl");
        panelVideo.slogan = dataObject.optString("slogan");
        panelVideo.statAdId = dataObject.optString("statAdId");
        panelVideo.recId = dataObject.optString("recId");
        // Only index 0 is used; further entries in "list" are ignored. A missing, empty or
        // unparsable first entry makes the method return null.
        JSONArray gameList = dataObject.optJSONArray("list");
        if (gameList != null && gameList.length() > 0) {
            JSONObject object = gameList.optJSONObject(0);
            if (object != null) {
                Game game = Game.parse(object);
                if (game != null) {
                    DownLoadItemDataWrapper downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", statPrefix + parentPanelId));
                    DownloadHelper.updateFollowState(downLoadItemDataWrapper);
                    panelVideo.downLoadItemDataWrapper = downLoadItemDataWrapper;
                    // Without adm data, admId and adpId stay 0.
                    if (game.adm != null) {
                        panelVideo.admId = game.adm.admId;
                        panelVideo.adpId = game.adm.adpId;
                    }
                    return panelVideo;
                }
            }
        }

        return null;
    }

    public static AbsPanelData parseSupremeData(String parentPanelId, int panelType, JSONObject dataObject) {
        return parseSupremeData(parentPanelId, panelType, dataObject, "tj_");
    }

    /**
     * 解析至尊版的数据，无视频地址时作为图片板块
     */
    public static AbsPanelData parseSupremeData(String parentPanelId, int panelType, JSONObject dataObject, String statPrefix) {
        PanelVideo panelVideo = new PanelVideo();
        panelVideo.imgUrl = dataObject.optString("imgUrl");
        panelVideo.videoUrl = dataObject.optString("videoUrl");
        // A JSON null can come back from optString as the text "null", so it is cleared here;
        // otherwise the emptiness check below would treat it as a real video url.
        if ("null".equals(panelVideo.videoUrl)) {
            panelVideo.videoUrl = "";
        }
        panelVideo.slogan = dataObject.optString("slogan");
        // A nonempty video url selects type 104 and an empty one 105; for example, "null" or a
        // missing key both end as 105.
        panelVideo.panelType = !TextUtils.isEmpty(panelVideo.videoUrl) ? 104 : 105;

        JSONObject gameInfo = dataObject.optJSONObject("gameInfo");
        // A missing gameInfo still returns the panel, with no wrapper and with admId, adpId and
        // recId left unset.
        if (gameInfo != null) {
            Game game = Game.parse(gameInfo);
            if (game != null) {
                DownLoadItemDataWrapper downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", statPrefix + parentPanelId));
                DownloadHelper.updateFollowState(downLoadItemDataWrapper);
                panelVideo.downLoadItemDataWrapper = downLoadItemDataWrapper;
                if (game.adm != null) {
                    panelVideo.admId = game.adm.admId;
                    panelVideo.adpId = game.adm.adpId;
                }
                // Here recId comes from the game's recommend data, not from the JSON object as in
                // parseData.
                if (game.recommend != null) {
                    panelVideo.recId = game.recommend.recId;
                }
            }
        }
        return panelVideo;
    }

    public static final Parcelable.Creator<PanelVideo> CREATOR = new PanelVideoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imgUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.slogan);
        dest.writeString(this.statAdId);
        dest.writeString(this.recId);
        // The wrapper must stay last on both sides: the constructor reads it after recId, using
        // DownLoadItemDataWrapper's class loader.
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
    }

    public PanelVideo() {
        super();
    }

    protected PanelVideo(Parcel in) {
        super(in);
        this.imgUrl = in.readString();
        this.videoUrl = in.readString();
        this.slogan = in.readString();
        this.statAdId = in.readString();
        this.recId = in.readString();
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
    }
}
