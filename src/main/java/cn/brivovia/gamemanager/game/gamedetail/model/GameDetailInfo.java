/*
 * Collects the data behind the screenshot-and-tag section (itemType 1) of the game detail page.
 * Each set…ByJsonObject method takes one sub-response of the combined request, goes down into data
 * and list, and appends to the matching list, so the lists grow with every call rather than being
 * replaced. GameDetailData calls the screenshot setter before the player-image setter, which
 * places the player-image entry after the screenshots. The parcel carries the image list, the tag
 * list, the review and the description, in that order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDetailInfo implements Parcelable {

    public final static Parcelable.Creator<GameDetailInfo> CREATOR = new GameDetailInfoCreator();
    /**
     * The lists start empty and non-null, so the setters can append without null checks and
     * callers can test their size directly.
     */
    public List<GameNotice> gameNoticeList = new ArrayList<>(); // 公告列表初始化
    public List<GameImage> gameImageList = new ArrayList<>(); // 图片列表初始化
    public List<GameTag> gameTagList = new ArrayList<>(); // 游戏标签列表初始化
    public String gameReview; // 游戏评测
    public String gameDescription; // 游戏介绍
    //充值相关
    public RechargeInfo rechargeInfo;

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected GameDetailInfo(Parcel in) {
        this.gameImageList = in.createTypedArrayList(GameImage.CREATOR);
        this.gameTagList = in.createTypedArrayList(GameTag.CREATOR);
        this.gameReview = in.readString();
        this.gameDescription = in.readString();
    }

    public GameDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.gameImageList);
        dest.writeTypedList(this.gameTagList);
        dest.writeString(this.gameReview);
        dest.writeString(this.gameDescription);
    }

    /**
     * 设置玩家图片
     */
    public void setGamePlayerImageByJsonObject(JSONObject jsonObject) {
        JSONObject result = null;
        // Appends exactly one entry once data.list exists. With an empty list or an unparsable
        // first item, that entry keeps an empty imgUrl and playerImgCounts 0, which sets it apart
        // from screenshots, whose count stays -1.
        if (jsonObject != null && (result = jsonObject.optJSONObject("data")) != null) {
            JSONArray dataList = result.optJSONArray("list");
            if (dataList != null) {
                try {
                    GameImage gameData = new GameImage();
                    gameData.imgUrl = "";
                    gameData.playerImgCounts = 0;
                    if (dataList.length() > 0) {
                        GamePlayerImgInfo info = GamePlayerImgInfo.parse(dataList.getJSONObject(0));
                        if (info != null) {
                            gameData .imgUrl = info.url;
                            gameData .isVertical = info.isVertical;
                            // The total comes from the page object beside data in the
                            // sub-response, not from inside data. For example, page.total 37 gives
                            // playerImgCounts 37, while only the first list item's url and
                            // orientation are kept.
                            PageInfo pageInfo = PageInfo.parse(jsonObject.optJSONObject("page"));
                            gameData.playerImgCounts = pageInfo == null ? 0 : pageInfo.total;
                        }
                    }
                    if (this.gameImageList != null) {
                        this.gameImageList.add(gameData);
                    }
                } catch (JSONException e) {
                    // When element 0 is not an object, getJSONObject throws, the error is logged
                    // and nothing is appended.
                    StatLogger.error("GameDetailPlayerImageData#" + e.toString());
                }
            }
        }
    }

    /**
     * 设置游戏截图
     */
    public void setGameImageListByJsonObject(JSONObject jsonObject) {
        JSONObject result = null;
        if (jsonObject != null && (result = jsonObject.optJSONObject("data")) != null) {
            // GameImage.parse returns null for a missing or empty list and at most six images
            // otherwise, so each call adds between 0 and 6 screenshots.
            ArrayList<GameImage> dataList = GameImage.parse(result.optJSONArray("list"));
            if (dataList != null) {
                this.gameImageList.addAll(dataList);
            }
        }
    }

    /**
     * 设置标签
     */
    public void setGameTagListByJsonObject(JSONObject jsonObject) {
        JSONObject result = null;
        if (jsonObject != null && (result = jsonObject.optJSONObject("data")) != null) {
            ArrayList<GameTag> dataList = GameTag.parse(result.optJSONArray("list"));
            if (dataList != null) {
                this.gameTagList.addAll(dataList);
            }
        }
    }

    /**
     * 设置公告
     */
    public void setGameNoticeListByJsonObject(JSONObject jsonObject) {
        JSONObject result = null;
        if (jsonObject != null && (result = jsonObject.optJSONObject("data")) != null) {
            ArrayList<GameNotice> dataList = GameNotice.parse(result.optJSONArray("list"));
            if (dataList != null) {
                this.gameNoticeList.addAll(dataList);
            }
        }
    }

    /**
     * 设置充值信息
     */
    public void setRechargeInfoByJsonObject(JSONObject jsonObject) {
        // This replaces the value rather than appending to it. A null result here, together with
        // an empty notice list, hides section 1 in preview.
        this.rechargeInfo = RechargeInfo.parse(jsonObject);
    }
}
