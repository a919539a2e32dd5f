/*
 * Holds a list panel's title row together with the list's stat id and source type, parcelled after
 * the parent's fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The title row (type 101) a list panel is split into before its game or play-list rows.
 */
public class ChildPanelTitle extends AbsPanelData {

    /**
     * Stat id of the list, as in ChildPanelGame.
     */
    public String statId;
    /**
     * Same values as ChildPanelGame.sourceType: 1 for an ad slot, 2 for the recommendation
     * service.
     */
    public int sourceType;

    public ChildPanelTitle() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.statId);
        dest.writeInt(this.sourceType);
    }

    protected ChildPanelTitle(Parcel in) {
        // Reads the parent's fields first, then statId and sourceType, matching writeToParcel.
        super(in);
        this.statId = in.readString();
        this.sourceType = in.readInt();
    }

    public static final Parcelable.Creator<ChildPanelTitle> CREATOR = new Parcelable.Creator<ChildPanelTitle>() {
        @Override
        public ChildPanelTitle createFromParcel(Parcel source) {
            return new ChildPanelTitle(source);
        }

        @Override
        public ChildPanelTitle[] newArray(int size) {
            return new ChildPanelTitle[size];
        }
    };
}
