/*
 * Holds the comment row, filled by two independent calls. setCommentListByJSONObject records the
 * game id and appends comments. setScoreByJSONObject sets the average and the count. Either call
 * may be skipped, leaving that call's fields at their defaults. Both parcel methods keep the
 * layout gameId, score, scoreCount, then the comments.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment row of the detail page: the game's average score, how many rated it, and the first
 * comments.
 */
public class GameCommentInfo implements Parcelable {

    public int gameId;
    public float score;
    public int scoreCount;
    public List<CommentEntry> commentList = new ArrayList<>();

    public GameCommentInfo() {
    }

    /**
     * Reads the comment-list section ({"state", "data": {"list": [...]}}). False when the section
     * reports a failure; a missing section leaves the list empty (the row then invites the first
     * comment).
     */
    public boolean setCommentListByJSONObject(JSONObject section, int gameId) {
        // The id is stored before any check, so it is set even when the section is null or reports
        // a failure.
        this.gameId = gameId;
        if (section == null) {
            return true;
        }
        JSONObject state = section.optJSONObject("state");
        // A section without a "state" object counts as success; only a state whose code differs
        // from STATE_SUCCESS returns false, and the list is then left untouched.
        if (state != null && state.optInt("code") != Result.STATE_SUCCESS) {
            return false;
        }
        JSONObject data = section.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        // Entries that CommentEntry.parse turns into null are skipped. Comments are appended, so a
        // second call adds to the first call's list.
        for (int i = 0; list != null && i < list.length(); i++) {
            CommentEntry entry = CommentEntry.parse(list.optJSONObject(i));
            if (entry != null) {
                commentList.add(entry);
            }
        }
        return true;
    }

    /**
     * Reads the score section ({"data": {"score", "count"}}); a missing one leaves 0.
     */
    public void setScoreByJSONObject(JSONObject section) {
        JSONObject data = section == null ? null : section.optJSONObject("data");
        if (data != null) {
            // optDouble with default 0 gives 0 for a missing or non-numeric score; the cast
            // narrows it to float.
            score = (float) data.optDouble("score", 0);
            // A missing count reads as 0.
            scoreCount = data.optInt("count");
        }
    }

    protected GameCommentInfo(Parcel in) {
        gameId = in.readInt();
        score = in.readFloat();
        scoreCount = in.readInt();
        commentList = in.createTypedArrayList(CommentEntry.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeFloat(score);
        dest.writeInt(scoreCount);
        dest.writeTypedList(commentList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameCommentInfo> CREATOR = new Creator<GameCommentInfo>() {
        @Override
        public GameCommentInfo createFromParcel(Parcel in) {
            return new GameCommentInfo(in);
        }

        @Override
        public GameCommentInfo[] newArray(int size) {
            return new GameCommentInfo[size];
        }
    };
}
