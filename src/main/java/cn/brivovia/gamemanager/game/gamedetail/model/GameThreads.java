/*
 * A Parcelable holder for a forum board's thread count, its link list and its list of threads,
 * which crosses component boundaries through CREATOR. writeToParcel and the Parcel constructor
 * must keep the same field order (count, links, threads), or unparcelling will misread every later
 * field.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;

import java.util.ArrayList;

/**
 * The forum row of the detail page: the board's thread count, its first threads and the links of
 * the board.
 */
public class GameThreads implements Parcelable {

    public int threadCnt;
    public UrlList urls;
    public ArrayList<Theme> threads;

    public GameThreads(int threadCnt, UrlList urls, ArrayList<Theme> threads) {
        this.threadCnt = threadCnt;
        this.urls = urls;
        this.threads = threads;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, so a change to one method
     * must be mirrored in the other.
     */
    protected GameThreads(Parcel in) {
        threadCnt = in.readInt();
        urls = (UrlList) in.readValue(UrlList.class.getClassLoader());
        // A new list is created and filled here, so threads is never null after unparcelling, even
        // when the writer's list held nothing.
        threads = new ArrayList<>();
        in.readList(threads, Theme.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(threadCnt);
        dest.writeValue(urls);
        dest.writeList(threads);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameThreads> CREATOR = new Creator<GameThreads>() {
        @Override
        public GameThreads createFromParcel(Parcel in) {
            return new GameThreads(in);
        }

        @Override
        public GameThreads[] newArray(int size) {
            return new GameThreads[size];
        }
    };
}
