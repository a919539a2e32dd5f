/*
 * Models one image of a game, either a screenshot that may carry a video or the player-image
 * entry. It is parsed from JSON and passed around as a Parcelable. The array parse keeps the
 * non-null results of the object parse, caps them at six, and returns null when none remain.
 * playerImgCounts stays NONE_PLAYER_PIC for screenshots and is set by other model code for the
 * player-image entry.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameImage implements Parcelable {
    /**
     * Default videoType when the JSON has no videoType.
     */
    public static final int VIDEO_INVALATE_TYPE = -1;
    public final static Parcelable.Creator<GameImage> CREATOR = new GameImageCreator();
    /**
     * vps 视频
     */
    public static final int VIDEO_NEED_ASK_VPS = 2;
    /**
     * 普通点播地址视频地址
     */
    public static final int VIDEO_MP4_FOMAT = 1;
    public final static int NONE_PLAYER_PIC = -1;
    public ArticleVideoInfo articleVideoInfo;
    public boolean isVertical;
    public String videoUrl;
    public String imgUrl;
    public int videoType;
    public String originImgUrl;// 原图地址
    /**
     * The value -1 marks an ordinary screenshot. GameDetailInfo sets 0 or a page total on the
     * player-image entry.
     */
    public int playerImgCounts = NONE_PLAYER_PIC;

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected GameImage(Parcel in) {
        this.isVertical = in.readByte() != 0;
        this.videoUrl = in.readString();
        this.imgUrl = in.readString();
        this.originImgUrl = in.readString();
        this.videoType = in.readInt();
        this.articleVideoInfo = in.readParcelable(ArticleVideoInfo.class.getClassLoader());
        this.playerImgCounts = in.readInt();
    }

    public static ArrayList<GameImage> parse(JSONArray json) {

        if (json == null) {
            return null;
        } else {
            ArrayList<GameImage> list = new ArrayList<>();
            // optJSONObject returns null for entries that are not objects, and the object parse
            // then returns null, so such entries are skipped.
            for (int i = 0; i < json.length(); i++) {
                GameImage data = GameImage.parse(json.optJSONObject(i));
                if (data != null) {
                    list.add(data);
                }
            }
            if (list.size() > 0) {
                if (list.size() > 6) {
                    // Only the first six images are kept, and copying the subList into a new
                    // ArrayList detaches it from the longer list. For example, nine parsed entries
                    // leave entries 0 to 5.
                    list = new ArrayList<>(list.subList(0, 6));
                }
                return list;
            }
        }

        // Returns null rather than an empty list when nothing was parsed, so callers check for
        // null.
        return null;
    }

    /**
     * 解析游戏截图数据
     *
     * @return GameImage
     */
    public static GameImage parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        } else {
            GameImage gameData = new GameImage();
            // isV counts as vertical only when it equals 1. A missing value or any other value
            // means horizontal.
            gameData.isVertical = (1 == jsonObject.optInt("isV"));
            gameData.videoUrl = jsonObject.optString("videoUrl");
            gameData.imgUrl = jsonObject.optString("imgUrl");
            gameData.originImgUrl = jsonObject.optString("originImgUrl");
            // An empty originImgUrl falls back to imgUrl, so the original address is empty only
            // when imgUrl is.
            if (TextUtils.isEmpty(gameData.originImgUrl)) {
                gameData.originImgUrl = gameData.imgUrl;
            }
            gameData.videoType = jsonObject.optInt("videoType", VIDEO_INVALATE_TYPE);
            if (jsonObject.optJSONObject("vpsVideoInfo") != null) {
                try {
                    // The nested object is passed on as JSON text. Any exception is logged, and
                    // articleVideoInfo then stays null.
                    gameData.articleVideoInfo = new ArticleVideoInfo(jsonObject.optJSONObject("vpsVideoInfo").toString());
                } catch (Exception e) {
                    StatLogger.error(e);
                }
            }
            return gameData;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isVertical ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoUrl);
        dest.writeString(this.imgUrl);
        dest.writeString(this.originImgUrl);
        dest.writeInt(this.videoType);
        dest.writeParcelable(this.articleVideoInfo, 0);
        dest.writeInt(this.playerImgCounts);
    }

    public GameImage() {
    }
}
