/*
 * Builds the six statistics fields of a shown game and carries them as a Parcelable, so that a
 * later action on the game is recorded for where it was shown. create(Game, ...) derives the game
 * id and ad fields from the game, the six-string create takes them as given, and addStat hands the
 * fields to StatAggregator.
 */
package cn.brivovia.gamemanager.game.base.pojo.base;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * The statistics fields that travel with a shown game, so that what is done with it later
 * (a click, a download) is counted for the place it was shown in: action, a1 (the place), a2 (the
 * game id), a3, and the ad (adm) and ad position (adp) when the game was shown as an ad.
 */
public class Stat implements Parcelable {

    public String action;
    public String a1;
    public String a2;
    public String a3;
    public String adm;
    public String adp;

    public Stat() {
    }

    /** The stat of a game shown at a1; adm and adp come from the game's ad, if it has one. */
    public static Stat create(Game game, String action, String a1) {
        Stat stat = new Stat();
        stat.action = action;
        stat.a1 = a1;
        // A null game gives an empty game id, so a2 is never null on this path.
        stat.a2 = game == null ? "" : game.getGameIdStr();
        stat.a3 = "";
        // Without a game or an ad, adm and adp become empty strings; with an ad its ids become
        // text, for example admId 12 gives "12".
        if (game != null && game.adm != null) {
            stat.adm = String.valueOf(game.adm.admId);
            stat.adp = String.valueOf(game.adm.adpId);
        } else {
            stat.adm = "";
            stat.adp = "";
        }
        return stat;
    }

    public static Stat create(String action, String a1, String a2, String a3, String adm, String adp) {
        // Values are stored exactly as given, nulls included.
        Stat stat = new Stat();
        stat.action = action;
        stat.a1 = a1;
        stat.a2 = a2;
        stat.a3 = a3;
        stat.adm = adm;
        stat.adp = adp;
        return stat;
    }

    /** Counts the stat's fields under the given action. */
    public static void addStat(Stat stat, String action) {
        if (stat == null) {
            return;
        }
        // The action argument is recorded, not the stat's own action field, so one stat can be
        // counted under several actions.
        StatAggregator.getInstance().recordSixFields(action, stat.a1, stat.a2, stat.a3, stat.adm, stat.adp);
    }

    protected Stat(Parcel in) {
        // Reads the six strings in the order writeToParcel writes them.
        action = in.readString();
        a1 = in.readString();
        a2 = in.readString();
        a3 = in.readString();
        adm = in.readString();
        adp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(a1);
        dest.writeString(a2);
        dest.writeString(a3);
        dest.writeString(adm);
        dest.writeString(adp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Stat> CREATOR = new Creator<Stat>() {
        @Override
        public Stat createFromParcel(Parcel in) {
            return new Stat(in);
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };
}
