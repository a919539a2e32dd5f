/*
 * Models one reply of a theme, read from JSON by parse and passed on as a Parcelable; Theme uses
 * the array form for its latest replies. Unlike Image and Theme, the array form returns an empty
 * list for null, so a theme's reply list is never null after parse. Missing keys read as 0 or an
 * empty string.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A post (reply) of a forum theme: {"pid", "tid", "authorId", "author", "message"}.
 */
public class Post implements Parcelable {

    public int pid;
    public int tid;
    public int authorId;
    public String author;
    public String message;

    public Post() {
    }

    public static Post parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Post post = new Post();
        post.pid = json.optInt("pid");
        post.tid = json.optInt("tid");
        post.authorId = json.optInt("authorId");
        post.author = json.optString("author");
        post.message = json.optString("message");
        return post;
    }

    /** The posts of a JSON array; empty for null. */
    public static ArrayList<Post> parse(JSONArray array) {
        ArrayList<Post> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not JSON objects give null here and are left out, so the list
                // can be shorter than the array.
                Post post = parse(array.optJSONObject(i));
                if (post != null) {
                    list.add(post);
                }
            }
        }
        return list;
    }

    /**
     * Field order must match writeToParcel: pid, tid, authorId, author, message. author and
     * message come back null if they were written as null.
     */
    protected Post(Parcel in) {
        pid = in.readInt();
        tid = in.readInt();
        authorId = in.readInt();
        author = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeInt(tid);
        dest.writeInt(authorId);
        dest.writeString(author);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
