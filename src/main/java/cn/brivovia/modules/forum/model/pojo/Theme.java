/*
 * Models one forum thread as the thread lists send it, read from JSON by parse and carried between
 * Android components as a Parcelable. parse fills the plain fields with org.json opt getters. It
 * hands the nested parts to HonourInfo.parse, Image.parse, Post.parse and VoteDetail.parse, and
 * turns three numeric flags into booleans. writeToParcel and the parcel constructor walk the same
 * 24 fields in the same order, ending with isNewPublishedTheme, which no JSON key fills.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.comment.pojo.HonourInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A forum theme (thread) as the thread lists send it: {"tid", "fid", "boardName", "subject",
 * "summary", "url", "special", "authorId", "authorName", "authorTitle", "vipLevel", "honorInfos",
 * "dateline" (seconds, as text), "nowTime" (seconds), "replies", "views", "likes", "displayOrder"
 * (&gt; 0: stuck on top), "digest", "closed", "imageList", "lastPostList", "voteDetail"}.
 */
public class Theme implements Parcelable {

    public int tid;
    public int fid;
    /** The name of the board the theme is on. */
    public String boardName;
    public String subject;
    public String summary;
    /** The theme's web page, for themes that are not shown natively. */
    public String url;
    /** The kind of theme (see ThemeHelper.isNativeTheme). */
    public int special;
    public int authorId;
    public String authorName;
    public String authorTitle;
    public int vipLevel;
    public ArrayList<HonourInfo> honourInfos;
    /**
     * dateline is kept as the text sent, while nowTime is read as a long, so comparing the two
     * needs dateline parsed first; a missing dateline is an empty string.
     */
    public String dateline;
    public long nowTime;
    public int replies;
    public int views;
    public int likes;
    public boolean isTop;
    public boolean isDigest;
    public boolean isClosed;
    public ArrayList<Image> imageList;
    public ArrayList<Post> lastPostList;
    public VoteDetail voteDetail;
    /** Set on a theme the user has just published, before the server lists it. */
    public boolean isNewPublishedTheme;

    public Theme() {
    }

    public static Theme parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Theme theme = new Theme();
        theme.tid = json.optInt("tid");
        theme.fid = json.optInt("fid");
        theme.boardName = json.optString("boardName");
        theme.subject = json.optString("subject");
        theme.summary = json.optString("summary");
        theme.url = json.optString("url");
        theme.special = json.optInt("special");
        theme.authorId = json.optInt("authorId");
        theme.authorName = json.optString("authorName");
        theme.authorTitle = json.optString("authorTitle");
        theme.vipLevel = json.optInt("vipLevel");
        // The JSON key is spelled honorInfos, unlike the field, so renaming either side breaks the
        // mapping.
        theme.honourInfos = HonourInfo.parse(json.optJSONArray("honorInfos"));
        theme.dateline = json.optString("dateline");
        theme.nowTime = json.optLong("nowTime");
        theme.replies = json.optInt("replies");
        theme.views = json.optInt("views");
        theme.likes = json.optInt("likes");
        // Any value above 0 sets the flag, so a displayOrder of 3 and one of 1 both mark the theme
        // as on top. A value of 0, a negative value or a missing key do not. digest and closed
        // follow the same rule.
        theme.isTop = json.optInt("displayOrder") > 0;
        theme.isDigest = json.optInt("digest") > 0;
        theme.isClosed = json.optInt("closed") > 0;
        // imageList stays null when the key is missing, because Image.parse gives null for a null
        // array. lastPostList below is always a list, because Post.parse returns an empty one.
        theme.imageList = Image.parse(json.optJSONArray("imageList"));
        theme.lastPostList = Post.parse(json.optJSONArray("lastPostList"));
        // voteDetail is null for a theme with no voteDetail object.
        theme.voteDetail = VoteDetail.parse(json.optJSONObject("voteDetail"));
        return theme;
    }

    /** The themes of a JSON array; null for null. */
    public static ArrayList<Theme> parse(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<Theme> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not JSON objects are dropped, so an index in the list need not
            // match the same index in the array.
            Theme theme = parse(array.optJSONObject(i));
            if (theme != null) {
                list.add(theme);
            }
        }
        return list;
    }

    protected Theme(Parcel in) {
        tid = in.readInt();
        fid = in.readInt();
        boardName = in.readString();
        subject = in.readString();
        summary = in.readString();
        url = in.readString();
        special = in.readInt();
        authorId = in.readInt();
        authorName = in.readString();
        authorTitle = in.readString();
        vipLevel = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // such as a missing imageList survives the round trip as null.
        honourInfos = in.createTypedArrayList(HonourInfo.CREATOR);
        dateline = in.readString();
        nowTime = in.readLong();
        replies = in.readInt();
        views = in.readInt();
        likes = in.readInt();
        isTop = in.readByte() != 0;
        isDigest = in.readByte() != 0;
        isClosed = in.readByte() != 0;
        imageList = in.createTypedArrayList(Image.CREATOR);
        lastPostList = in.createTypedArrayList(Post.CREATOR);
        // VoteDetail's class loader is passed so the parcel can find its creator. A null
        // voteDetail, written by writeParcelable, reads back as null.
        voteDetail = in.readParcelable(VoteDetail.class.getClassLoader());
        // Read last because it was written last; it keeps the flag across a parcel even though
        // parse never sets it.
        isNewPublishedTheme = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tid);
        dest.writeInt(fid);
        dest.writeString(boardName);
        dest.writeString(subject);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeInt(special);
        dest.writeInt(authorId);
        dest.writeString(authorName);
        dest.writeString(authorTitle);
        dest.writeInt(vipLevel);
        // writeTypedList accepts null, which matters because imageList can be null after parse.
        dest.writeTypedList(honourInfos);
        dest.writeString(dateline);
        dest.writeLong(nowTime);
        dest.writeInt(replies);
        dest.writeInt(views);
        dest.writeInt(likes);
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isDigest ? 1 : 0));
        dest.writeByte((byte) (isClosed ? 1 : 0));
        dest.writeTypedList(imageList);
        dest.writeTypedList(lastPostList);
        // flags are passed on so the nested VoteDetail is written under the same conditions as the
        // theme.
        dest.writeParcelable(voteDetail, flags);
        dest.writeByte((byte) (isNewPublishedTheme ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
