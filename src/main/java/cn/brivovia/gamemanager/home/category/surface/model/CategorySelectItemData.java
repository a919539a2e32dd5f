/*
 * Models one block of the category selection page, parsed from JSON and passed between components
 * as a Parcelable. The public array parse turns each JSON object into an item, wraps its
 * "subGameList" games into download wrappers merged with local download records and follow states,
 * maps cateType to viewType, and drops game blocks left without games. SubCategory holds the
 * block's child category entries with matching parse and parcel code. The parcel carries only part
 * of the fields, written and read in the same order.
 */
package cn.brivovia.gamemanager.home.category.surface.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategorySelectItemData extends CategoryBaseData implements Parcelable {
    public static final Parcelable.Creator<CategorySelectItemData> CREATOR = new CategorySelectItemCreator();
    private static final int CATEGORY_BLOCK_TYPE = 1;
    private static final int CATEGORY_BLOCK_GAME_TYPE = 2;
    public int cateId;
    public int cateType;
    public String name;
    public String iconUrl;
    public String statFlag;
    public ArrayList<SubCategory> subCategorys = new ArrayList<>();
    public ArrayList<DownLoadItemDataWrapper> gameList = new ArrayList<>();
    /**
     * Items built directly start at 2; parse replaces it with optInt, which gives 0 when the key
     * is missing.
     */
    public int hasMoreSubGame = 2;
    /**
     * Not set by parse or the parcel; only the copy constructor carries it over.
     */
    public String selectSubCateFlag = "";

    public static class SubCategory implements Parcelable {
        public static final Parcelable.Creator<SubCategory> CREATOR = new SubCategoryCreator();
        public int cateId;
        public String name;
        public String iconUrl;
        public String url;
        public int dealType;
        public String statFlag;

        /**
         * A null object gives an empty SubCategory rather than null; missing keys become 0 for
         * ints and the empty string for strings.
         */
        public static SubCategory parse(JSONObject json) {
            if (json == null) {
                return new SubCategory();
            }
            SubCategory subCategory = new SubCategory();
            subCategory.cateId = json.optInt("cateId");
            subCategory.name = json.optString("name");
            subCategory.iconUrl = json.optString("iconUrl");
            subCategory.url = json.optString("url");
            subCategory.dealType = json.optInt("dealType");
            subCategory.statFlag = json.optString("statFlag");
            return subCategory;
        }

        public static ArrayList<SubCategory> parse(JSONArray jsonArray) {
            if (jsonArray == null) {
                return new ArrayList<>();
            }
            ArrayList<SubCategory> arrayList = new ArrayList<>();
            // Elements that are not objects turn into empty SubCategory entries, so the result has
            // as many entries as the array.
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(parse(jsonArray.optJSONObject(i)));
            }
            return arrayList;
        }

        public SubCategory() {
        }

        /**
         * Reads int, three strings, int, string, the order writeToParcel writes them; changing one
         * side alone shifts every later field.
         */
        protected SubCategory(Parcel parcel) {
            this.cateId = parcel.readInt();
            this.name = parcel.readString();
            this.iconUrl = parcel.readString();
            this.url = parcel.readString();
            this.dealType = parcel.readInt();
            this.statFlag = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.cateId);
            parcel.writeString(this.name);
            parcel.writeString(this.iconUrl);
            parcel.writeString(this.url);
            parcel.writeInt(this.dealType);
            parcel.writeString(this.statFlag);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A null object gives a blank item without the viewType mapping below.
     */
    private static CategorySelectItemData parse(JSONObject json) {
        if (json == null) {
            return new CategorySelectItemData();
        }
        CategorySelectItemData categorySelectItemData = new CategorySelectItemData();
        categorySelectItemData.name = json.optString("name");
        categorySelectItemData.cateId = json.optInt("cateId");
        categorySelectItemData.cateType = json.optInt("cateType");
        categorySelectItemData.iconUrl = json.optString("iconUrl");
        categorySelectItemData.statFlag = json.optString("statFlag");
        categorySelectItemData.hasMoreSubGame = json.optInt("hasMoreSubGame");
        categorySelectItemData.subCategorys = SubCategory.parse(json.optJSONArray("subCategorys"));
        List<Game> games = Game.parse(json.optJSONArray("subGameList"));
        // With no games, gameList keeps its empty initial list, so the size check below sees 0
        // rather than null.
        if (games != null && games.size() > 0) {
            ArrayList<DownLoadItemDataWrapper> wrappers = DownLoadItemDataWrapper.wrapper(games);
            DownloadHelper.mergeRecords(wrappers);
            DownloadHelper.updateFollowStates(wrappers);
            categorySelectItemData.gameList = wrappers;
        }
        // cateType 2 maps to viewType 2; any other value, including a missing key read as 0, maps
        // to 1.
        categorySelectItemData.viewType = cateType2ViewType(categorySelectItemData.cateType);
        // Game blocks without any game are dropped
        if (categorySelectItemData.viewType == 2 && categorySelectItemData.gameList.size() == 0) {
            return null;
        }
        return categorySelectItemData;
    }

    public static ArrayList<CategorySelectItemData> parse(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new ArrayList<>();
        }
        ArrayList<CategorySelectItemData> arrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Dropped blocks come back as null and are skipped, so five objects with one empty
            // game block give four items.
            CategorySelectItemData item = parse(jsonArray.optJSONObject(i));
            if (item != null) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    public CategorySelectItemData() {
    }

    /**
     * Copies id, name, icon, stat flag, selection flag and a new list holding the same SubCategory
     * objects; cateType, gameList and hasMoreSubGame keep their initial values (0, empty, 2).
     */
    public CategorySelectItemData(CategorySelectItemData categorySelectItemData) {
        this.cateId = categorySelectItemData.cateId;
        this.name = categorySelectItemData.name;
        this.iconUrl = categorySelectItemData.iconUrl;
        this.statFlag = categorySelectItemData.statFlag;
        this.selectSubCateFlag = categorySelectItemData.selectSubCateFlag;
        this.subCategorys = new ArrayList<>();
        this.subCategorys.addAll(categorySelectItemData.subCategorys);
    }

    private static int cateType2ViewType(int cateType) {
        switch (cateType) {
            case 2:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Restores only what writeToParcel writes, in its order; cateType, gameList and
     * selectSubCateFlag keep their initial values.
     */
    protected CategorySelectItemData(Parcel parcel) {
        this.cateId = parcel.readInt();
        this.name = parcel.readString();
        this.iconUrl = parcel.readString();
        this.statFlag = parcel.readString();
        this.hasMoreSubGame = parcel.readInt();
        this.subCategorys = parcel.createTypedArrayList(SubCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order here is the read order in the Parcel constructor and must change with it.
        parcel.writeInt(this.cateId);
        parcel.writeString(this.name);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.statFlag);
        parcel.writeInt(this.hasMoreSubGame);
        parcel.writeTypedList(this.subCategorys);
    }
}
