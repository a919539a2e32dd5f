/*
 * Holds one play-list row of a split panel: a PlayListDoubleItem with two lists and a last-row
 * flag, parcelled after the parent's fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.base.pojo.PlayListDoubleItem;

/**
 * One row (type 103) of a play-list panel split into rows: two play lists side by side, see
 * PanelPlayListRecommend.splitPanelDataList.
 */
public class ChildPlayList extends AbsPanelData {

    public PlayListDoubleItem playListItem;
    /**
     * Set on the last row of the panel.
     */
    public boolean isLastItem;

    public ChildPlayList() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as a nested Parcelable with its class name; a null item is written and read back
        // as null.
        dest.writeParcelable(this.playListItem, flags);
        dest.writeByte(this.isLastItem ? (byte) 1 : (byte) 0);
    }

    protected ChildPlayList(Parcel in) {
        super(in);
        // Uses PlayListDoubleItem's class loader to rebuild the nested item. This read must stay
        // between super(in) and the flag, matching the write order.
        this.playListItem = in.readParcelable(PlayListDoubleItem.class.getClassLoader());
        this.isLastItem = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChildPlayList> CREATOR = new Parcelable.Creator<ChildPlayList>() {
        @Override
        public ChildPlayList createFromParcel(Parcel source) {
            return new ChildPlayList(source);
        }

        @Override
        public ChildPlayList[] newArray(int size) {
            return new ChildPlayList[size];
        }
    };
}
