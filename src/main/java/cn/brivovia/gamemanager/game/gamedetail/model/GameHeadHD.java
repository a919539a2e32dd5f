/*
 * Builds the header model of the game detail page from the combined response and the game detail.
 * parse first reads the enable flag of the screenshot sub-response. When the flag is true, the
 * header gets the parsed screenshots plus the player-image count and orientation; otherwise it
 * gets a single image made from the game icon. Review and description are formatted from the game
 * detail in both cases. The whole model is written to and read from a Parcel in one fixed field
 * order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.library.util.CombineRequestFactory;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHeadHD implements Parcelable {

    public final static Creator<GameHeadHD> CREATOR = new GameHeadHDCreator();
    public int gameId;
    public boolean isShow;
    public List<GameImage> imgList = new ArrayList<>(); // 图片列表初始化
    public String gameReview; // 游戏评测
    public String gameDescription; // 游戏介绍
    /** 玩家图片总数量  */
    public int imgCount;
    /** 玩家图片是否竖屏  */
    public boolean isPlayerImgVertical;

    /**
     * Requires mGameDetail.game with evaluation and detail present, because both are dereferenced
     * unchecked.
     */
    public static GameHeadHD parse(JSONObject mResult, GameDetail mGameDetail) {
        GameHeadHD headHD = new GameHeadHD();
        // The screenshots' section says whether they show as the big pictures; when they do not,
        // imgList holds a single image built from the game icon.
        headHD.setIsShow(mResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_IMAGE_INFO.ordinal())));
        headHD.gameId = mGameDetail.game.getGameId();
        headHD.gameReview = cn.brivovia.modules.forum.helper.ForumContentHelper.formatContent(mGameDetail.game.evaluation.instruction);
        headHD.gameDescription = cn.brivovia.modules.forum.helper.ForumContentHelper.formatContent(mGameDetail.game.detail.description);
        // Screenshots must be added before setPlayerImgByJsonObject runs, because it adds the
        // current imgList size to the player-image total.
        if (headHD.isShow) {
            headHD.setGameImageListByJsonObject(mResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_IMAGE_INFO.ordinal())));
            headHD.setPlayerImgByJsonObject(mResult.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_PLAYER_IMG_INFO.ordinal())));
        } else {
            // The fallback image uses the icon URL as both the preview and the original address.
            GameImage image = new GameImage();
            image.originImgUrl = mGameDetail.game.getIconUrl();
            image.imgUrl = mGameDetail.game.getIconUrl();
            headHD.imgList.add(image);
        }
        return headHD;
    }


    /**
     * 设置是否显示高清图
     */
    private void setIsShow(JSONObject jsonObject) {
        JSONObject result = null;
        if (jsonObject != null && (result = jsonObject.optJSONObject("data")) != null) {
            // isShow keeps its default false when the sub-response or its data object is missing,
            // which selects the icon fallback in parse.
            this.isShow = result.optBoolean("enable", false);
        }
    }

    /**
     * 设置游戏截图
     */
    private void setGameImageListByJsonObject(JSONObject jsonObject) {
        JSONObject result = null;
        if (jsonObject != null && (result = jsonObject.optJSONObject("data")) != null) {
            ArrayList<GameImage> dataList = GameImage.parse(result.optJSONArray("list"));
            if (dataList != null) {
                this.imgList.addAll(dataList);
            }
        }
    }

    /**
     * 设置玩家图片
     */
    private void setPlayerImgByJsonObject(JSONObject jsonObject) {
        JSONObject result = null;
        if (jsonObject != null && (result = jsonObject.optJSONObject("data")) != null) {
            JSONArray array = result.optJSONArray("list");
            List<GameImage> gameImages = GameImage.parse(array);
            // The orientation comes from the first parsed player image. It is false when there are
            // no images.
            isPlayerImgVertical  = gameImages != null && gameImages.size() > 0 && gameImages.get(0).isVertical ;
            PageInfo pageInfo = PageInfo.parse(jsonObject.optJSONObject("page"));
            // For example, page.total 20 with 4 screenshots already in imgList gives imgCount 24.
            // Without a page object the count is just the screenshot count, and without data it
            // stays 0.
            imgCount =  pageInfo != null ? pageInfo.total : 0 ;
            imgCount += imgList.size();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. Booleans travel as one byte, with 1 meaning
        // true.
        dest.writeInt(this.gameId);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.gameReview);
        dest.writeString(this.gameDescription);
        dest.writeTypedList(this.imgList);
        dest.writeInt(this.imgCount);
        dest.writeByte(this.isPlayerImgVertical  ? (byte) 1 : (byte) 0);
    }

    public GameHeadHD() {
    }

    protected GameHeadHD(Parcel in) {
        this.gameId = in.readInt();
        this.isShow = in.readByte() != 0;
        this.gameReview = in.readString();
        this.gameDescription = in.readString();
        // readTypedList fills the imgList that the field initializer has already created.
        in.readTypedList(this.imgList, GameImage.CREATOR);
        this.imgCount = in.readInt();
        this.isPlayerImgVertical  = in.readByte() != 0;
    }
}
