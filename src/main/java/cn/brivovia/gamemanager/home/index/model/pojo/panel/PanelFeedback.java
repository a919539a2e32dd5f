/*
 * Holds the end-of-feed satisfaction panel and its vote state, carried through Parcels on top of
 * the fields AbsPanelData writes.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Satisfaction vote closing the home feed (type 12), added after the last page.
 */
public class PanelFeedback extends AbsPanelData {

    /**
     * How many games the feed showed, quoted in the panel's text.
     */
    public int allGameCount;
    /**
     * Set once the user voted; result then holds the vote (0 satisfied, 1 so-so, 2 unsatisfied).
     */
    public boolean hasSubmited;
    public int result;

    public PanelFeedback() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first, and the Parcel constructor reads them first through
        // super(in); the order below must match it field for field.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.allGameCount);
        // The flag travels as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.hasSubmited ? (byte) 1 : (byte) 0);
        dest.writeInt(this.result);
    }

    protected PanelFeedback(Parcel in) {
        super(in);
        this.allGameCount = in.readInt();
        this.hasSubmited = in.readByte() != 0;
        this.result = in.readInt();
    }

    public static final Parcelable.Creator<PanelFeedback> CREATOR = new PanelFeedbackCreator();
}
