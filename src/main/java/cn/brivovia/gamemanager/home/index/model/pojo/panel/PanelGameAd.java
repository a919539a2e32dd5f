/*
 * Parses a single-game ad panel: ad ids, text, image and a tracked jump url, plus one game wrapped
 * for the download button, all parceled after the common panel fields.
 * getDownloadItemDataWrapperList exposes that one wrapper, so the batch step in AbsPanelData
 * merges download records, pay-first marks and reserve status into it. A panel is produced only
 * when the first entry of "games" parses.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏广告类型Panel
 */
public class PanelGameAd extends AbsPanelData {

    /**
     * 广告的id
     */
    public int adpId;
    /***
     * 广告的id
     */
    public int admId;
    /**
     * 广告的类型
     */
    public int type;
    /**
     * 广告的标题
     */
    public String name;
    /**
     * 广告的描述
     */
    public String desc;
    /**
     * 广告的图片url
     */
    public String imgUrl;
    /**
     * 广告的跳转地址
     */
    public String url;
    /**
     * 是否含有视频
     */
    public boolean hasVideo;

    public String eventContent;

   public DownLoadItemDataWrapper downLoadItemDataWrapper;

    /**
     * 用来标识当前组件是否已经显示过
     */
    public boolean isShown;

    /**
     * The main ad ids are read from "admIdMain" and "adpIdMain" and are parceled at the end.
     */
    public int admIdMain;
    public int adpIdMain;
    public int showAdmId;
    public int showAdpId;

    public PanelGameAd() {
        super();
    }
    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        ArrayList<DownLoadItemDataWrapper> list = new ArrayList<>();
        if(downLoadItemDataWrapper != null){
            list.add(downLoadItemDataWrapper);
        }else {
            list = super.getDownloadItemDataWrapperList();
        }
        return list;
    }
    public static AbsPanelData parseData(String blockStat, int panelType, JSONObject dataJsonObj) {
        return parseData(blockStat, panelType, dataJsonObj, STAT_PREFIX_TJ);
    }

    public static AbsPanelData parseData(String blockStat, int panelType, JSONObject dataJsonObj, String statPrex) {
        // sourceStat is prefix plus blockStat, for example "tj_" plus "1001"; it tags the jump url
        // together with admId and adpId.
        final String sourceStat = statPrex + blockStat;
        PanelGameAd gameAdData = new PanelGameAd();

        gameAdData.admIdMain = dataJsonObj.optInt("admIdMain");
        gameAdData.adpIdMain = dataJsonObj.optInt("adpIdMain");
        gameAdData.adpId = dataJsonObj.optInt("adpId");
        gameAdData.admId = dataJsonObj.optInt("admId");
        gameAdData.type = dataJsonObj.optInt("type");
        gameAdData.name = dataJsonObj.optString("name");
        gameAdData.desc = dataJsonObj.optString("desc");
        gameAdData.imgUrl = dataJsonObj.optString("imgUrl");
        gameAdData.eventContent = dataJsonObj.optString("eventContent");
        String url = dataJsonObj.optString("url");
        // admId and adpId must be read before this line, since buildAdUrlWithIds takes them.
        gameAdData.url = AdUrlBuilder.buildAdUrlWithIds(sourceStat, gameAdData.admId, gameAdData.adpId, url);
        gameAdData.hasVideo = dataJsonObj.optBoolean("isVideo");
        //parsing related game
        JSONArray adGames = dataJsonObj.optJSONArray("games");
        if(adGames != null && adGames.length() > 0) {
            // Only the first game is used; any further entries are ignored.
            JSONObject gameJson = adGames.optJSONObject(0);
            if(gameJson != null) {
                Game game = Game.parse(gameJson);
                if(game != null) {
                    Stat stat = Stat.create(game, "ad_show", statPrex + blockStat);
                    // The game's stat also carries admId and adpId as strings, so 42 becomes "42".
                    stat.adm = String.valueOf(gameAdData.admId);
                    stat.adp = String.valueOf(gameAdData.adpId);
                    DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game, stat);
                    DownloadHelper.updateFollowState(wrapper);
                    gameAdData.downLoadItemDataWrapper = wrapper;
                    // Because the return sits inside the checks, a missing, empty or unparsable
                    // games array yields null even though the ad fields were read.
                    return gameAdData;
                }
            }
        }
        return null;
    }


    // ************************************************************************************************
    // ************************************************  Parcel  **************************************
    // ************************************************************************************************


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first; the rest follow in the order the Parcel constructor reads them:
        // ids, type, texts, url, video flag, wrapper, shown flag, then the main ids.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.adpId);
        dest.writeInt(this.admId);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        dest.writeByte(this.hasVideo ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        dest.writeByte(this.isShown ? (byte) 1 : (byte) 0);
        dest.writeInt(this.admIdMain);
        dest.writeInt(this.adpIdMain);
    }


    protected PanelGameAd(Parcel in) {
        super(in);
        this.adpId = in.readInt();
        this.admId = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.imgUrl = in.readString();
        this.url = in.readString();
        this.hasVideo = in.readByte() != 0;
        // The wrapper is read with DownLoadItemDataWrapper's class loader to match writeParcelable
        // in writeToParcel, and comes back null if null was written.
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.isShown = in.readByte() != 0;
        this.admIdMain = in.readInt();
        this.adpIdMain = in.readInt();
    }

    public static final Parcelable.Creator<PanelGameAd> CREATOR = new PanelGameAdCreator();

}
