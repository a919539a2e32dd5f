/*
 * Represents a special-topic panel parsed from a JSON object. parseData fills the ad ids,
 * descriptive text, cover image and an ad-tagged jump url, then collects the topic's games. It
 * discards the whole panel when no game parses. writeToParcel and the Parcel constructor mirror
 * each other field by field, after the AbsPanelData part.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 板块类型：专题
 */
public class PanelSpecialTopic extends AbsPanelData {
    public int showAdmId;
    public int showAdpId;
    public int adpId;//代表广告投放位
    public int admId;//代表投放到一个广告位的广告素材项
    public int type;//专题类型
    public String name;//专题名称
    public String desc;//专题描述
    public String imgUrl;//图片封面地址
    public String url;//H5跳转地址（拼接统计业务参数后）
    public boolean hasVideo;//有视频
    public ArrayList<Game> topicGames = new ArrayList<Game>();//专题包含的游戏

    /**
     * extra
     */
    public boolean isShown;//曝光过
    public int admIdMain;
    public int adpIdMain;

    /**
     * Defaults the stat prefix to the home-feed "tj_".
     */
    public static AbsPanelData parseData(String parentPanelId, int panelType, JSONObject dataObject) {
        return parseData(parentPanelId, panelType, dataObject, "tj_");
    }

    /**
     * Missing JSON keys fall back to org.json defaults: 0 for ints, "" for strings and false for
     * isVideo.
     */
    public static AbsPanelData parseData(String parentPanelId, int panelType, JSONObject dataObject, String statPrefix) {
        PanelSpecialTopic panelSpecialTopic = new PanelSpecialTopic();
        panelSpecialTopic.admIdMain = dataObject.optInt("admIdMain");//主素材
        panelSpecialTopic.adpIdMain = dataObject.optInt("adpIdMain");
        panelSpecialTopic.adpId = dataObject.optInt("adpId");
        panelSpecialTopic.admId = dataObject.optInt("admId");
        panelSpecialTopic.type = dataObject.optInt("type");
        panelSpecialTopic.name = dataObject.optString("name");
        panelSpecialTopic.desc = dataObject.optString("desc");
        panelSpecialTopic.imgUrl = dataObject.optString("imgUrl");
        String url = dataObject.optString("url");
        // The raw url is rewritten with the stat tag (statPrefix plus parentPanelId) and the admId
        // and adpId read just above, so those two must be parsed first.
        panelSpecialTopic.url = AdUrlBuilder.buildAdUrlWithIds(statPrefix + parentPanelId, panelSpecialTopic.admId, panelSpecialTopic.adpId, url);
        // The JSON key is "isVideo" while the field is hasVideo.
        panelSpecialTopic.hasVideo = dataObject.optBoolean("isVideo");
        JSONArray gameList = dataObject.optJSONArray("games");
        if (gameList != null && gameList.length() > 0) {
            for (int i = 0; i < gameList.length(); i++) {
                JSONObject gameObject = gameList.optJSONObject(i);
                // Non-object entries come back null from optJSONObject and are skipped instead of
                // being handed to Game.parse.
                if(gameObject != null){
                    Game game = Game.parse(gameObject);
                    if (game != null) {
                        panelSpecialTopic.topicGames.add(game);
                    }
                }
            }
            // A topic with no parsable games, or with "games" missing or empty, yields null even
            // though the other fields were already filled.
            if (panelSpecialTopic.topicGames.size() > 0) {
                return panelSpecialTopic;
            }
        }

        return null;
    }

    public static final Parcelable.Creator<PanelSpecialTopic> CREATOR = new PanelSpecialTopicCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.adpId);
        dest.writeInt(this.admId);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.imgUrl);
        dest.writeString(this.url);
        // Booleans travel as a single byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.hasVideo ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.topicGames);
        dest.writeByte(this.isShown ? (byte) 1 : (byte) 0);
        dest.writeInt(this.admIdMain);
        dest.writeInt(this.adpIdMain);
    }

    public PanelSpecialTopic() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes; inserting a field in one but not the other
     * shifts every later read.
     */
    protected PanelSpecialTopic(Parcel in) {
        super(in);
        this.adpId = in.readInt();
        this.admId = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.imgUrl = in.readString();
        this.url = in.readString();
        this.hasVideo = in.readByte() != 0;
        this.topicGames = in.createTypedArrayList(Game.CREATOR);
        this.isShown = in.readByte() != 0;
        this.admIdMain = in.readInt();
        this.adpIdMain = in.readInt();
    }
}
