/*
 * Groups one block of the detail list: the recommended column, its games, the context of the
 * recommendation and a column id. Nothing here parses JSON, so whoever builds the block sets the
 * public fields. writeToParcel writes column, games, context, then columnId, and the parcel
 * constructor must read them in that order.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommended column shown as a block of games in the detail list, with the context its
 * recommendation was asked in.
 */
public class GameFreeBlockInfo implements Parcelable {

    public RecommendColumn recommendColumn;
    public List<Game> gameList = new ArrayList<>();
    public RecommendContext recommendContext;
    public String columnId;

    public GameFreeBlockInfo() {
    }

    protected GameFreeBlockInfo(Parcel in) {
        // readParcelable is given RecommendColumn's class loader so the stored class name can be
        // resolved; a null column written by writeParcelable reads back as null.
        recommendColumn = in.readParcelable(RecommendColumn.class.getClassLoader());
        gameList = in.createTypedArrayList(Game.CREATOR);
        // The same holds for the context: it may be null, and it round-trips as null.
        recommendContext = in.readParcelable(RecommendContext.class.getClassLoader());
        columnId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(recommendColumn, flags);
        dest.writeTypedList(gameList);
        dest.writeParcelable(recommendContext, flags);
        dest.writeString(columnId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameFreeBlockInfo> CREATOR = new Creator<GameFreeBlockInfo>() {
        @Override
        public GameFreeBlockInfo createFromParcel(Parcel in) {
            return new GameFreeBlockInfo(in);
        }

        @Override
        public GameFreeBlockInfo[] newArray(int size) {
            return new GameFreeBlockInfo[size];
        }
    };
}
