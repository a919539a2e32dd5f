/*
 * Represents one game row produced when a list panel is split, wrapping a single
 * DownLoadItemDataWrapper with its row flags and stat fields. getGameCount and
 * getDownloadItemDataWrapperList expose that one game through the AbsPanelData methods. The Parcel
 * code adds this row's own fields after the parent's.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

/**
 * One game row (type 102) of a game list panel split into rows, see
 * PanelRecommendGame.splitPanelDataList and PanelColumnRecommend.splitPanelDataList.
 */
public class ChildPanelGame extends AbsPanelData {

    public DownLoadItemDataWrapper downLoadItemDataWrapper;
    /**
     * Set on the first game row and on the last game row of its list.
     */
    public boolean isFirstGame;
    public boolean isLastGame;
    /**
     * 1-based position of the game in its list.
     */
    public int position;
    /**
     * Stat id of the list, the slot its recommendation stats name.
     */
    public String statId;
    /**
     * Where the list comes from: 1 an ad slot, 2 the recommendation service.
     */
    public int sourceType;
    /**
     * Set once the row's show stats have been recorded.
     */
    public boolean isShown;

    public ChildPanelGame() {
        super();
    }

    /**
     * The first stat field of the recommendation stats (rec_show, rec_click): the list's slot.
     */
    public String getRecStatA1() {
        return statId;
    }

    @Override
    public int getGameCount() {
        // A row holds at most one game, so the count is 1 with a wrapper and 0 without.
        return downLoadItemDataWrapper != null ? 1 : 0;
    }

    @Override
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        // Returns null, not an empty list, when the row has no game, so callers must check for
        // null.
        if (downLoadItemDataWrapper == null) {
            return null;
        }
        // Returns a new one-element list on each call, so adding to or removing from it does not
        // change the row.
        ArrayList<DownLoadItemDataWrapper> list = new ArrayList<>();
        list.add(downLoadItemDataWrapper);
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        super.writeToParcel(dest, flags);
        // The wrapper is written as a nested Parcelable with its class name, which readParcelable
        // resolves with DownLoadItemDataWrapper's class loader.
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        dest.writeByte(this.isFirstGame ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLastGame ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeString(this.statId);
        dest.writeInt(this.sourceType);
        // isShown is saved too, so a rebuilt row keeps the mark that its show stats were recorded.
        dest.writeByte(this.isShown ? (byte) 1 : (byte) 0);
    }

    protected ChildPanelGame(Parcel in) {
        // super(in) must run first so it reads the parent's fields before this class's fields.
        super(in);
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.isFirstGame = in.readByte() != 0;
        this.isLastGame = in.readByte() != 0;
        this.position = in.readInt();
        this.statId = in.readString();
        this.sourceType = in.readInt();
        this.isShown = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChildPanelGame> CREATOR = new Parcelable.Creator<ChildPanelGame>() {
        @Override
        public ChildPanelGame createFromParcel(Parcel source) {
            return new ChildPanelGame(source);
        }

        @Override
        public ChildPanelGame[] newArray(int size) {
            return new ChildPanelGame[size];
        }
    };
}
