/*
 * Models a game as the server sends it and as screens pass it between them. parse(JSONObject)
 * reads each part through its own parser, and each returns null for a missing part except
 * Base.parse, which returns a default object. So base is non-null after parse, and the getters
 * that read it need no check. The flattening getters return 0, false or null when their part is
 * absent. Parcelling writes each part with writeParcelable and reads it back with its class loader
 * in exactly the same order, followed by the three scalar fields.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.gamedetail.model.GameEvent;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A game as the server describes it. Each part of the JSON object is an object of its own:
 * <pre>
 * {"base": {"gameId", "name", "shortName", "iconUrl", "activityIconUrl", "category", "gameType",
 *           "status", "avgScore", "commentCount", "isExcellent", "isSimple", "isBreak", "isOldH5",
 *           "hasGift", "isLive", "isOld", "downloadInfo", "followEnable", "recommendContent"},
 *  "pkgBase": {"pkgId", "pkgName", "versionCode", "versionName", "fileSize", "downloadUrl", "chId"},
 *  "pkgDetail": {"lowVer", "highVer", "dataPkgList": [{"id", "downloadUrl", "fileSize", "extractPath"}]},
 *  "detail": {"description", "readme", "supportInfo"}, "time": {"pkgUploadTime"},
 *  "evaluation": {"instruction"}, "op": {"needReserveByMobile", "recommend"},
 *  "reserve": {"status", "reserveCount", "detailUrl"}, "recommend": {"recId"},
 *  "adm": {"admId", "adpId", "imageUrl", "p2", "url", "abTestInfo": {"iconTestId", "iconTestUrl"}},
 *  "statRank": {"bucket"}, "event": {"beginTime", "title"}, "videoImage": {GameImage},
 *  "sale": {"discountText", "content", "url"},
 *  "price": {"sellingPrice", "originalPrice", "payFirst"}, "bindStatus", "ucIdBought",
 *  "statInfo": the statistics of a download, as JSON text (an object or an array of objects)}
 * </pre>
 * Every part but "base" may be missing; its field is then null.
 */
public class Game implements Parcelable {

    /** gameType: not released yet, only reservable. */
    public static final int TYPE_RESERVE = 0;
    /** gameType: a package to download and install. */
    public static final int TYPE_DOWNLOAD = 1;
    /** gameType: played in the browser. */
    public static final int TYPE_H5 = 2;

    /**
     * Starts as a default Base, so a game made with the no-argument constructor can already use
     * setGameId and the base getters.
     */
    public Base base = new Base();
    /**
     * Read only by getPackageName among the getters, which allows for it being null.
     */
    public PkgBase pkgBase;
    public PkgDetail pkgDetail;
    public Detail detail;
    public Time time;
    public Evaluation evaluation;
    public Op op;
    public Reserve reserve;
    public Recommend recommend;
    /**
     * Filled by Adm.parse, which gives null when the "adm" key is missing.
     */
    public Adm adm;
    public StatRank statRank;
    public GameEvent event;
    public GameImage videoImage;
    /**
     * Read from the "sale" key; getSale returns it as is, and the other sale getters check it for
     * null first.
     */
    public Sale mSale;
    /**
     * Read by isPayFirst and the two price getters, which fall back to false or 0 when it is null.
     */
    public Price price;
    /** Whether and to whom the game is bound after a purchase, see {@link Status}. */
    public int bindStatus;
    /** The logged-in account bought this game. */
    public boolean ucIdBought;
    /** Statistics the server wants sent when the game is downloaded, as JSON text. */
    public String statInfo;

    /**
     * Only base is filled; every other part stays null until parse or a parcel sets it.
     */
    public Game() {
    }

    /** A game from its JSON object; null for null. */
    public static Game parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Game game = new Game();
        // Base.parse never returns null, so base stays usable even when the object has no "base"
        // key.
        game.base = Base.parse(json.optJSONObject("base"));
        game.pkgBase = PkgBase.parse(json.optJSONObject("pkgBase"));
        game.pkgDetail = PkgDetail.parse(json.optJSONObject("pkgDetail"));
        game.detail = Detail.parse(json.optJSONObject("detail"));
        game.time = Time.parse(json.optJSONObject("time"));
        game.evaluation = Evaluation.parse(json.optJSONObject("evaluation"));
        game.op = Op.parse(json.optJSONObject("op"));
        game.reserve = Reserve.parse(json.optJSONObject("reserve"));
        game.recommend = Recommend.parse(json.optJSONObject("recommend"));
        game.adm = Adm.parse(json.optJSONObject("adm"));
        game.statRank = StatRank.parse(json.optJSONObject("statRank"));
        game.event = GameEvent.parse(json.optJSONObject("event"), false);
        game.videoImage = GameImage.parse(json.optJSONObject("videoImage"));
        game.mSale = Sale.parse(json.optJSONObject("sale"));
        game.price = Price.parse(json.optJSONObject("price"));
        // Missing scalars default through the opt getters: bindStatus 0, ucIdBought false.
        game.bindStatus = json.optInt("bindStatus");
        game.ucIdBought = json.optBoolean("ucIdBought");
        // optString gives the empty string when the key is missing, and an object or array value
        // comes back as its JSON text.
        game.statInfo = json.optString("statInfo");
        return game;
    }

    /** The games of a JSON array, skipping entries that are not objects; empty for null. */
    public static ArrayList<Game> parse(JSONArray array) {
        // A null array gives an empty list, never null.
        ArrayList<Game> games = new ArrayList<>();
        if (array == null) {
            return games;
        }
        for (int i = 0; i < array.length(); i++) {
            // Non-object elements are dropped; for example, an array of three objects and one
            // number gives three games.
            Game game = parse(array.optJSONObject(i));
            if (game != null) {
                games.add(game);
            }
        }
        return games;
    }

    /**
     * Reads base without a check; base is non-null after parse and after the no-argument
     * constructor.
     */
    public int getGameId() {
        return base.gameId;
    }

    /**
     * Writes into the Base the getters read, so getGameId and getGameIdStr see the new id at once,
     * and the new id is parcelled with base.
     */
    public void setGameId(int gameId) {
        base.gameId = gameId;
    }

    /**
     * Decimal text of the id; for example, id 1234 gives "1234", and a game parsed without an id
     * gives "0".
     */
    public String getGameIdStr() {
        return String.valueOf(base.gameId);
    }

    public String getGameName() {
        return base.name;
    }

    public String getIconUrl() {
        return base.iconUrl;
    }

    public String getCategory() {
        return base.category;
    }

    public int getGameType() {
        return base.gameType;
    }

    /** Release status text, e.g. "公测". */
    public String getStatus() {
        return base.status;
    }

    /** Average score, e.g. "4.5"; empty when the game has none. */
    public String getAvgScore() {
        return base.avgScore;
    }

    public int getCommentCount() {
        return base.commentCount;
    }

    public boolean getIsExcellent() {
        return base.isExcellent;
    }

    public boolean getIsSimple() {
        return base.isSimple;
    }

    /**
     * Null both when pkgBase is absent and when its pkgName is null.
     */
    public String getPackageName() {
        return pkgBase == null ? null : pkgBase.pkgName;
    }

    /** Begin time of the game's event ("yyyy-MM-dd HH:mm:ss"); null without one. */
    public String getEventTime() {
        return event == null ? null : event.beginTime;
    }

    /** The game must be bought before it is downloaded. */
    public boolean isPayFirst() {
        // False without a price part; otherwise the server's payFirst flag.
        return price != null && price.payFirst;
    }

    /**
     * 0 when the game has no price part, the same value a missing "sellingPrice" key gives.
     */
    public double getSellingPrice() {
        return price == null ? 0 : price.sellingPrice;
    }

    /**
     * 0 when the game has no price part.
     */
    public double getOriginalPrice() {
        return price == null ? 0 : price.originalPrice;
    }

    public boolean isUcIdBought() {
        return ucIdBought;
    }

    /**
     * Overwrites the parsed value in place; the new value is what isUcIdBought returns and what is
     * parcelled.
     */
    public void setUcIdBought(boolean ucIdBought) {
        this.ucIdBought = ucIdBought;
    }

    /**
     * Overwrites the parsed value in place; the new value is parcelled with the game.
     */
    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public Sale getSale() {
        return mSale;
    }

    /**
     * These three getters return null when the game has no sale part.
     */
    public String getDiscountText() {
        return mSale == null ? null : mSale.discountText;
    }

    public String getSaleContent() {
        return mSale == null ? null : mSale.content;
    }

    public String getSaleUrl() {
        return mSale == null ? null : mSale.url;
    }

    /**
     * Reads in exactly the order writeToParcel writes: fifteen parts, then bindStatus, ucIdBought
     * and statInfo. A part written as null comes back null, and this also replaces the default
     * Base of the field initializer.
     */
    protected Game(Parcel in) {
        base = in.readParcelable(Base.class.getClassLoader());
        pkgBase = in.readParcelable(PkgBase.class.getClassLoader());
        pkgDetail = in.readParcelable(PkgDetail.class.getClassLoader());
        detail = in.readParcelable(Detail.class.getClassLoader());
        time = in.readParcelable(Time.class.getClassLoader());
        evaluation = in.readParcelable(Evaluation.class.getClassLoader());
        op = in.readParcelable(Op.class.getClassLoader());
        reserve = in.readParcelable(Reserve.class.getClassLoader());
        recommend = in.readParcelable(Recommend.class.getClassLoader());
        adm = in.readParcelable(Adm.class.getClassLoader());
        statRank = in.readParcelable(StatRank.class.getClassLoader());
        event = in.readParcelable(GameEvent.class.getClassLoader());
        videoImage = in.readParcelable(GameImage.class.getClassLoader());
        mSale = in.readParcelable(Sale.class.getClassLoader());
        price = in.readParcelable(Price.class.getClassLoader());
        bindStatus = in.readInt();
        ucIdBought = in.readByte() != 0;
        statInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. writeParcelable accepts a null part and
        // writes a marker that the reader turns back into null.
        dest.writeParcelable(base, flags);
        dest.writeParcelable(pkgBase, flags);
        dest.writeParcelable(pkgDetail, flags);
        dest.writeParcelable(detail, flags);
        dest.writeParcelable(time, flags);
        dest.writeParcelable(evaluation, flags);
        dest.writeParcelable(op, flags);
        dest.writeParcelable(reserve, flags);
        dest.writeParcelable(recommend, flags);
        dest.writeParcelable(adm, flags);
        dest.writeParcelable(statRank, flags);
        dest.writeParcelable(event, flags);
        dest.writeParcelable(videoImage, flags);
        dest.writeParcelable(mSale, flags);
        dest.writeParcelable(price, flags);
        dest.writeInt(bindStatus);
        // The boolean is stored as one byte, 1 or 0.
        dest.writeByte((byte) (ucIdBought ? 1 : 0));
        dest.writeString(statInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Reads through the base getters, so it relies on a non-null base.
        return "Game{gameId=" + getGameId() + ", name=" + getGameName() + ", pkgName=" + getPackageName() + "}";
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    /**
     * The game's identity and the facts lists show about it.
     */
    public static class Base implements Parcelable {

        public int gameId;
        /**
         * name, shortName, activityIconUrl, category, status and avgScore default to the empty
         * string; iconUrl, downloadInfo and recommendContent start null until parse fills them.
         */
        public String name = "";
        /** Short name used where the full name does not fit. */
        public String shortName = "";
        public String iconUrl;
        /** Badge of a running activity; empty without one. */
        public String activityIconUrl = "";
        public String category = "";
        /** {@link #TYPE_RESERVE}, {@link #TYPE_DOWNLOAD} or {@link #TYPE_H5}. */
        public int gameType = TYPE_DOWNLOAD;
        public String status = "";
        public String avgScore = "";
        public int commentCount;
        public boolean isExcellent;
        /** Only the basic facts are known, no full detail. */
        public boolean isSimple;
        /** A cracked (modified) version of the game. */
        public boolean isBreak;
        /** An H5 game of the old kind, opened like an installed app. */
        public boolean isOldH5;
        public boolean hasGift;
        /** The game has a live stream; its icon shows a live badge. */
        public boolean isLive;
        /** Only an old version can be downloaded until the next test opens. */
        public boolean isOld;
        /** Why the game cannot be downloaded yet, e.g. its opening date. */
        public String downloadInfo;
        /** A game that is not released yet can be reserved (followed). */
        public boolean followEnable;
        /** A line recommending the game, shown in lists. */
        public String recommendContent;

        public Base() {
        }

        public static Base parse(JSONObject json) {
            // The Base is made before the null check, so a missing "base" part yields defaults,
            // gameId 0 and gameType TYPE_DOWNLOAD, instead of null.
            Base base = new Base();
            if (json == null) {
                return base;
            }
            // optString gives the empty string for missing keys, so after parse every string field
            // here is non-null, even those without a default.
            base.gameId = json.optInt("gameId");
            base.name = json.optString("name");
            base.shortName = json.optString("shortName");
            base.iconUrl = json.optString("iconUrl");
            base.activityIconUrl = json.optString("activityIconUrl");
            base.category = json.optString("category");
            // A missing or non-numeric "gameType" gets TYPE_DOWNLOAD rather than 0, which would be
            // TYPE_RESERVE.
            base.gameType = json.optInt("gameType", TYPE_DOWNLOAD);
            base.status = json.optString("status");
            base.avgScore = json.optString("avgScore");
            base.commentCount = json.optInt("commentCount");
            base.isExcellent = json.optBoolean("isExcellent");
            base.isSimple = json.optBoolean("isSimple");
            base.isBreak = json.optBoolean("isBreak");
            base.isOldH5 = json.optBoolean("isOldH5");
            base.hasGift = json.optBoolean("hasGift");
            base.isLive = json.optBoolean("isLive");
            base.isOld = json.optBoolean("isOld");
            base.downloadInfo = json.optString("downloadInfo");
            base.followEnable = json.optBoolean("followEnable");
            base.recommendContent = json.optString("recommendContent");
            return base;
        }

        /**
         * Must mirror writeToParcel field for field. The eight booleans are single bytes read
         * where writeToParcel puts them, and followEnable comes after downloadInfo, not with the
         * others.
         */
        protected Base(Parcel in) {
            gameId = in.readInt();
            name = in.readString();
            shortName = in.readString();
            iconUrl = in.readString();
            activityIconUrl = in.readString();
            category = in.readString();
            gameType = in.readInt();
            status = in.readString();
            avgScore = in.readString();
            commentCount = in.readInt();
            isExcellent = in.readByte() != 0;
            isSimple = in.readByte() != 0;
            isBreak = in.readByte() != 0;
            isOldH5 = in.readByte() != 0;
            hasGift = in.readByte() != 0;
            isLive = in.readByte() != 0;
            isOld = in.readByte() != 0;
            downloadInfo = in.readString();
            followEnable = in.readByte() != 0;
            recommendContent = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(gameId);
            dest.writeString(name);
            dest.writeString(shortName);
            dest.writeString(iconUrl);
            dest.writeString(activityIconUrl);
            dest.writeString(category);
            dest.writeInt(gameType);
            dest.writeString(status);
            dest.writeString(avgScore);
            dest.writeInt(commentCount);
            // Each boolean is one byte, 1 for true; the reader compares it with 0.
            dest.writeByte((byte) (isExcellent ? 1 : 0));
            dest.writeByte((byte) (isSimple ? 1 : 0));
            dest.writeByte((byte) (isBreak ? 1 : 0));
            dest.writeByte((byte) (isOldH5 ? 1 : 0));
            dest.writeByte((byte) (hasGift ? 1 : 0));
            dest.writeByte((byte) (isLive ? 1 : 0));
            dest.writeByte((byte) (isOld ? 1 : 0));
            dest.writeString(downloadInfo);
            dest.writeByte((byte) (followEnable ? 1 : 0));
            dest.writeString(recommendContent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Base> CREATOR = new Creator<Base>() {
            @Override
            public Base createFromParcel(Parcel in) {
                return new Base(in);
            }

            @Override
            public Base[] newArray(int size) {
                return new Base[size];
            }
        };
    }

    /**
     * Texts of the detail page.
     */
    public static class Detail implements Parcelable {

        public String description;
        /** What players must read before playing. */
        public String readme;
        /** Languages, devices and the like the game supports. */
        public String supportInfo;

        public Detail() {
        }

        /**
         * Null for a missing "detail" part; missing texts become empty strings.
         */
        public static Detail parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            Detail detail = new Detail();
            detail.description = json.optString("description");
            detail.readme = json.optString("readme");
            detail.supportInfo = json.optString("supportInfo");
            return detail;
        }

        /**
         * description, readme, supportInfo: the order writeToParcel writes.
         */
        protected Detail(Parcel in) {
            description = in.readString();
            readme = in.readString();
            supportInfo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(description);
            dest.writeString(readme);
            dest.writeString(supportInfo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Detail> CREATOR = new Creator<Detail>() {
            @Override
            public Detail createFromParcel(Parcel in) {
                return new Detail(in);
            }

            @Override
            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };
    }

    /**
     * Dates of the game's package.
     */
    public static class Time implements Parcelable {

        /** When the current package was uploaded, as the server writes it. */
        public String pkgUploadTime;

        public Time() {
        }

        /**
         * Null without a "time" part; a missing "pkgUploadTime" key gives the empty string.
         */
        public static Time parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            Time time = new Time();
            time.pkgUploadTime = json.optString("pkgUploadTime");
            return time;
        }

        protected Time(Parcel in) {
            pkgUploadTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pkgUploadTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Time> CREATOR = new Creator<Time>() {
            @Override
            public Time createFromParcel(Parcel in) {
                return new Time(in);
            }

            @Override
            public Time[] newArray(int size) {
                return new Time[size];
            }
        };
    }

    /**
     * The editors' word on the game.
     */
    public static class Evaluation implements Parcelable {

        public String instruction;

        public Evaluation() {
        }

        /**
         * Null without an "evaluation" part; a missing "instruction" key gives the empty string.
         */
        public static Evaluation parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            Evaluation evaluation = new Evaluation();
            evaluation.instruction = json.optString("instruction");
            return evaluation;
        }

        protected Evaluation(Parcel in) {
            instruction = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(instruction);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Evaluation> CREATOR = new Creator<Evaluation>() {
            @Override
            public Evaluation createFromParcel(Parcel in) {
                return new Evaluation(in);
            }

            @Override
            public Evaluation[] newArray(int size) {
                return new Evaluation[size];
            }
        };
    }

    /**
     * Operation flags set for the game.
     */
    public static class Op implements Parcelable {

        /** A reservation needs the player's mobile number. */
        public boolean needReserveByMobile;
        /** The game is placed by the operators (a promoted entry). */
        public boolean recommend;

        public Op() {
        }

        /**
         * Null without an "op" part; absent flags read false.
         */
        public static Op parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            Op op = new Op();
            op.needReserveByMobile = json.optBoolean("needReserveByMobile");
            op.recommend = json.optBoolean("recommend");
            return op;
        }

        /**
         * Two bytes, needReserveByMobile first, as writeToParcel writes them.
         */
        protected Op(Parcel in) {
            needReserveByMobile = in.readByte() != 0;
            recommend = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (needReserveByMobile ? 1 : 0));
            dest.writeByte((byte) (recommend ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Op> CREATOR = new Creator<Op>() {
            @Override
            public Op createFromParcel(Parcel in) {
                return new Op(in);
            }

            @Override
            public Op[] newArray(int size) {
                return new Op[size];
            }
        };
    }

    /**
     * The statistics bucket a ranked game was placed in.
     */
    public static class StatRank implements Parcelable {

        public String bucket;

        public StatRank() {
        }

        /**
         * Null without a "statRank" part; a missing "bucket" key gives the empty string.
         */
        public static StatRank parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            StatRank rank = new StatRank();
            rank.bucket = json.optString("bucket");
            return rank;
        }

        protected StatRank(Parcel in) {
            bucket = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bucket);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StatRank> CREATOR = new Creator<StatRank>() {
            @Override
            public StatRank createFromParcel(Parcel in) {
                return new StatRank(in);
            }

            @Override
            public StatRank[] newArray(int size) {
                return new StatRank[size];
            }
        };
    }

    /**
     * A running sale of a paid game.
     */
    public static class Sale implements Parcelable {

        public String discountText;
        public String content;
        public String url;

        public Sale() {
        }

        /**
         * Null without a "sale" part, which makes Game.getSale and the three sale getters return
         * null.
         */
        public static Sale parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            Sale sale = new Sale();
            sale.discountText = json.optString("discountText");
            sale.content = json.optString("content");
            sale.url = json.optString("url");
            return sale;
        }

        /**
         * discountText, content, url: the order writeToParcel writes.
         */
        protected Sale(Parcel in) {
            discountText = in.readString();
            content = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(discountText);
            dest.writeString(content);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Sale> CREATOR = new Creator<Sale>() {
            @Override
            public Sale createFromParcel(Parcel in) {
                return new Sale(in);
            }

            @Override
            public Sale[] newArray(int size) {
                return new Sale[size];
            }
        };
    }

    /**
     * Price of a paid game, in yuan.
     */
    public static class Price implements Parcelable {

        public double sellingPrice;
        public double originalPrice;
        public boolean payFirst;

        public Price() {
        }

        /**
         * Null without a "price" part. Prices default to 0 when missing or not convertible to a
         * number, and payFirst defaults to false.
         */
        public static Price parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            Price price = new Price();
            // Example: {"sellingPrice": "6.5"} gives 6.5, since optDouble also converts numeric
            // strings, while {"sellingPrice": "abc"} gives 0.
            price.sellingPrice = json.optDouble("sellingPrice", 0);
            price.originalPrice = json.optDouble("originalPrice", 0);
            price.payFirst = json.optBoolean("payFirst");
            return price;
        }

        /**
         * Two doubles, then one byte, the order writeToParcel writes.
         */
        protected Price(Parcel in) {
            sellingPrice = in.readDouble();
            originalPrice = in.readDouble();
            payFirst = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(sellingPrice);
            dest.writeDouble(originalPrice);
            dest.writeByte((byte) (payFirst ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Price> CREATOR = new Creator<Price>() {
            @Override
            public Price createFromParcel(Parcel in) {
                return new Price(in);
            }

            @Override
            public Price[] newArray(int size) {
                return new Price[size];
            }
        };
    }
}
