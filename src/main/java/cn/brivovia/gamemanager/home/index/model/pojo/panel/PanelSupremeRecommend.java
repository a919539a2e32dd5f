/*
 * Holds a single recommended game with its ad ids, cover image, slogan and jump url. parseData
 * always returns a panel, but attaches a stat-tagged DownLoadItemDataWrapper only when "gameInfo"
 * is an object that Game.parse accepts. getDownloadItemDataWrapperList exposes that wrapper as a
 * one-item list. Fields are written to and read from a Parcel in the same order, after the
 * AbsPanelData part.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 推荐游戏
 */
public class PanelSupremeRecommend extends AbsPanelData {
    /**
     * The two values needRecPrefix is compared against: 1 asks for a prefix and 0 does not.
     */
    public static final int NEED_REC_PREFIX = 1;
    public static final int UN_NEED_REC_PREFIX = 0;
    public String url;
    public int adpId;//代表广告投放位
    public int admId;//代表投放到一个广告位的广告素材项
    public String recId;//推荐位ID
    public String imgUrl;//图片封面地址
    public DownLoadItemDataWrapper downLoadItemDataWrapper;//游戏信息载体
    public String slogan;//推荐语
    public int needRecPrefix;//0不需要添加前缀，1需要添加前缀

    public static AbsPanelData parseData(String parentPanelId, int panelType, JSONObject dataObject) {
        return parseData(parentPanelId, panelType, dataObject, "tj_");
    }

    /**
     * Absent keys become 0 or "". A missing or unparsable "gameInfo" leaves
     * downLoadItemDataWrapper null rather than making the result null.
     */
    public static AbsPanelData parseData(String parentPanelId, int panelType, JSONObject dataObject, String statPrefix) {
        PanelSupremeRecommend panelSupremeRecommend = new PanelSupremeRecommend();
        panelSupremeRecommend.url = dataObject.optString("url");
        panelSupremeRecommend.adpId = dataObject.optInt("adpId");
        panelSupremeRecommend.admId = dataObject.optInt("admId");
        panelSupremeRecommend.recId = dataObject.optString("recId");
        panelSupremeRecommend.imgUrl = dataObject.optString("imgUrl");
        panelSupremeRecommend.slogan = dataObject.optString("slogan");
        panelSupremeRecommend.needRecPrefix = dataObject.optInt("needRecPrefix");
        JSONObject gameInfo = dataObject.optJSONObject("gameInfo");
        if (gameInfo != null) {
            Game game = Game.parse(gameInfo);
            if (game != null) {
                // The stat tag is statPrefix followed by parentPanelId, so the default overload
                // yields "tj_" plus the id.
                DownLoadItemDataWrapper downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", statPrefix + parentPanelId));
                DownloadHelper.updateFollowState(downLoadItemDataWrapper);
                panelSupremeRecommend.downLoadItemDataWrapper = downLoadItemDataWrapper;
            }
        }

        return panelSupremeRecommend;
    }

    public PanelSupremeRecommend() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeInt(this.adpId);
        dest.writeInt(this.admId);
        dest.writeString(this.recId);
        dest.writeString(this.imgUrl);
        // writeParcelable records the wrapper's class along with its data, so the read side needs
        // a class loader, and a null wrapper round-trips as null.
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        dest.writeString(this.slogan);
        dest.writeInt(this.needRecPrefix);
    }

    protected PanelSupremeRecommend(Parcel in) {
        super(in);
        this.url = in.readString();
        this.adpId = in.readInt();
        this.admId = in.readInt();
        this.recId = in.readString();
        this.imgUrl = in.readString();
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.slogan = in.readString();
        this.needRecPrefix = in.readInt();
    }

    /**
     * Returns a one-element list holding the wrapper, or null (not an empty list) when there is
     * none, so callers must check for null.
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
 * Android looks up this CREATOR to rebuild instances from a Parcel.
 */
public static final Parcelable.Creator<PanelSupremeRecommend> CREATOR = new PanelSupremeRecommendCreator();

}
