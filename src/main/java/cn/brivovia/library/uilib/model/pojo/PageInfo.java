/*
 * Holds the paging fields of a server answer, filled from JSON by parse or passed between
 * components as a Parcelable. The static checks accept null info and decide paging from currPage
 * against totalPage only. nextPage, total and size are carried along but not consulted.
 */
package cn.brivovia.library.uilib.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The page part of a paged answer: {"currPage", "nextPage", "totalPage", "total", "size"}.
 * Pages count from 1.
 */
public class PageInfo implements Parcelable {

    public int currPage;
    public int nextPage;
    public int totalPage;
    public int total;
    public int size;

    public PageInfo() {
    }

    /**
     * Reads the five ints in the order writeToParcel writes them.
     */
    protected PageInfo(Parcel in) {
        currPage = in.readInt();
        nextPage = in.readInt();
        totalPage = in.readInt();
        total = in.readInt();
        size = in.readInt();
    }

    /** The page info of the JSON object, or null for null. */
    public static PageInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PageInfo info = new PageInfo();
        // optInt gives 0 for a missing or non-numeric key. An empty object therefore yields all
        // zeros, which hasNext treats as having no next page and isFirstPage treats as the first
        // page.
        info.currPage = json.optInt("currPage");
        info.nextPage = json.optInt("nextPage");
        info.totalPage = json.optInt("totalPage");
        info.total = json.optInt("total");
        info.size = json.optInt("size");
        return info;
    }

    /** True when there is a page after this one. */
    public static boolean hasNext(PageInfo info) {
        // For example, currPage 2 of totalPage 5 has a next page; page 5 of 5 does not.
        return info != null && info.currPage < info.totalPage;
    }

    /** True for the first page, and for no page info at all. */
    public static boolean isFirstPage(PageInfo info) {
        // A currPage of 0, as left by a missing key, also counts as the first page.
        return info == null || info.currPage <= 1;
    }

    /** True when no page follows this one (also for no page info at all). */
    public static boolean isLastPage(PageInfo info) {
        return !hasNext(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currPage);
        dest.writeInt(nextPage);
        dest.writeInt(totalPage);
        dest.writeInt(total);
        dest.writeInt(size);
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public String toString() {
        return "PageInfo{currPage=" + currPage + ", nextPage=" + nextPage + ", totalPage=" + totalPage
                + ", total=" + total + "}";
    }
}
