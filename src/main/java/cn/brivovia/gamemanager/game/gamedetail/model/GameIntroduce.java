/*
 * Builds the head's tag list from the tag section of the combined detail response. That section
 * sits under the string form of GET_GAME_TAG_INFO's ordinal. The result is stamped with the game
 * id taken from the GameDetail passed in. A missing section, data or list leaves the tag list
 * empty rather than null. Parceling carries gameId, then the tags.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.library.util.CombineRequestFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the page's head shows besides the game itself: its tags.
 */
public class GameIntroduce implements Parcelable {

    public int gameId;
    public List<GameTag> gameTagList = new ArrayList<>();

    public GameIntroduce() {
    }

    /**
     * Reads the tag section of the detail request ({"data": {"list": [tags]}}).
     */
    public static GameIntroduce parse(JSONObject result, GameDetail gameDetail) {
        GameIntroduce introduce = new GameIntroduce();
        // parse needs non-null gameDetail, gameDetail.game and result; only the section inside
        // result may be missing.
        introduce.gameId = gameDetail.game.getGameId();
        JSONObject section = result.optJSONObject(String.valueOf(CombineRequestFactory.RequestType.GET_GAME_TAG_INFO.ordinal()));
        JSONObject data = section == null ? null : section.optJSONObject("data");
        // GameTag.parse returns null for a null array, so a missing data object and a missing list
        // both end here as null, and the addAll is skipped.
        ArrayList<GameTag> tags = data == null ? null : GameTag.parse(data.optJSONArray("list"));
        if (tags != null) {
            introduce.gameTagList.addAll(tags);
        }
        return introduce;
    }

    protected GameIntroduce(Parcel in) {
        gameId = in.readInt();
        gameTagList = in.createTypedArrayList(GameTag.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeTypedList(gameTagList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameIntroduce> CREATOR = new Creator<GameIntroduce>() {
        @Override
        public GameIntroduce createFromParcel(Parcel in) {
            return new GameIntroduce(in);
        }

        @Override
        public GameIntroduce[] newArray(int size) {
            return new GameIntroduce[size];
        }
    };
}
