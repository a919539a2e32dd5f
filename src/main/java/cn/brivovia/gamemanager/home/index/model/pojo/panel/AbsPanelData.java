/*
 * Turns the home-page panel array from the server into a flat, typed list of panel objects, and
 * carries the fields every panel shares through a Parcel. parseIndexPanelDataList hands each entry
 * to parsePanelData, which picks a subclass parser by the "type" key and then fills the common
 * title, url, position and stat fields. Grouped panels of types 5, 6, 17, 19 and 21 are replaced
 * by the several list items their subclass splits them into. After parsing, the download wrappers
 * of all panels get download records, pay-first marks and reserve status in one batch, and each
 * panel learns the type of the panel before it.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbsPanelData implements Parcelable {

    /**
     * Default stat prefix, put in front of blockStat when building ad urls and game stats.
     */
    static final String STAT_PREFIX_TJ = "tj_";

    public String panelTitle;
    public String panelUrl;

    /**
     * Server type code, set by parsePanelData from the JSON "type"; the column split in
     * PanelColumnRecommend uses 101 for a title item and 102 for a game item.
     */
    public int panelType;
    /**
     * Type of the grouped panel an item was split from; the split code sets it, while
     * parsePanelData leaves it at 0.
     */
    public int parentPanelType;
    /**
     * 推荐位ID
     */
    public String blockStat;
    /**
     * 推荐位在混合列表里的位置
     */
    public int panelPosition;
    /**
     * 是否已经显示过的标记
     */
    public boolean isPanelShown;

    /**
     * 前一个Panel的Type
     */
    public int prePanelType;
    /**
     * 推荐位统计前缀，
     * tj_为普通统计前缀
     */
    public String statPrefix;
    /**
     * 栏目ID
     */
    public String columnId;


    /**
     * 获取推荐位的游戏数量
     */
    public int getGameCount() {
        // Base value for panels without games; a subclass can override it.
        return 0;
    }

    /**
     * 获取推荐位上的列表项的统计字段
     */
    public String getPanelStatA1() {
        String result;
        // With blockStat "1001" and prefix "tj_" the result is "tj_1001"; with an empty blockStat
        // every underscore is dropped from the prefix, so "tj_" becomes "tj".
        if (!TextUtils.isEmpty(blockStat)) {
            result = statPrefix + blockStat;
        } else {
            result = statPrefix.replace("_", "");
        }
        return result;
    }

    /**
     * 获取推荐位对应的下载包装对象
     */
    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        // Base panels hold no games; the batch loop in parseIndexPanelDataList skips a null or
        // empty result.
        return null;
    }

    /**
     * Uses the default "tj_" prefix; statusJson is only read for the pay-first game ids.
     */
    public static ArrayList<AbsPanelData> parseIndexPanelDataList(JSONArray remoteJSON, JSONObject statusJson) {
        return parseIndexPanelDataList(remoteJSON, statusJson, STAT_PREFIX_TJ);
    }

    /**
     * Passes null as statusJson on to PayFirstHelper.parsePayFirstIds.
     */
    public static ArrayList<AbsPanelData> parseIndexPanelDataList(JSONArray remoteJSON, String statPrex) {
        return parseIndexPanelDataList(remoteJSON, null, statPrex);
    }

    public static ArrayList<AbsPanelData> parseIndexPanelDataList(JSONArray remoteJSON, JSONObject statusJson, String statPrex) {
        ArrayList<AbsPanelData> newPanelList = new ArrayList<>();
        // Entries that are not JSON objects, or that parsePanelData cannot turn into a panel, are
        // dropped, so the output can be shorter or longer than the input.
        for (int i = 0; i < remoteJSON.length(); i++) {
            JSONObject panelJson = remoteJSON.optJSONObject(i);
            if (null != panelJson) {
                AbsPanelData panelData = parsePanelData(panelJson, statPrex);
                if(panelData != null) {
                    // Grouped panels are replaced by the items their subclass splits them into, in
                    // server order; each cast relies on parsePanelData having built the matching
                    // subclass for that type.
                    if (panelData.panelType == 5
                            || panelData.panelType == 6
                            || panelData.panelType == 17) {
                        List<? extends AbsPanelData> list = PanelRecommendGame.splitPanelDataList(panelData.panelType, (PanelRecommendGame) panelData, statPrex);
                        newPanelList.addAll(list);
                    } else if(panelData.panelType == 19){
                        List<? extends AbsPanelData> list = PanelColumnRecommend.splitPanelDataList(panelData.panelType, (PanelColumnRecommend) panelData, statPrex);
                        newPanelList.addAll(list);
                    } else if(panelData.panelType == 21){
                        List<? extends AbsPanelData> list = PanelPlayListRecommend.splitPanelDataList(panelData.panelType, (PanelPlayListRecommend) panelData, statPrex);
                        newPanelList.addAll(list);
                    } else {
                        newPanelList.add(panelData);
                    }
                }
            }
        }

        // The batch steps run only after every panel exists, so download, pay-first and reserve
        // state are looked up for all games together rather than per panel.
        if (!newPanelList.isEmpty()) {
            //批量注入下载状态
            final List<DownLoadItemDataWrapper> wrappers = new ArrayList<>();
            List<DownLoadItemDataWrapper> tmp;
            for (AbsPanelData absPanelData : newPanelList) {
                tmp = absPanelData.getDownloadItemDataWrapperList();
                if (tmp != null && !tmp.isEmpty()) {
                    wrappers.addAll(tmp);
                }
            }

            // Pay-first marking and the reserve fetch are reached only when at least one panel
            // holds games.
            if (!wrappers.isEmpty()) {
                DownloadHelper.mergeRecords(wrappers);

                //注入先付后游相关的记录
                List<String> payFirstGameIds = PayFirstHelper.parsePayFirstIds(statusJson);
                // Only games that already report isPayFirst are marked, and only when the status
                // JSON yields at least one id.
                if (payFirstGameIds != null && payFirstGameIds.size() > 0) {
                    for (DownLoadItemDataWrapper wrapper : wrappers) {
                        if (wrapper.getGame().isPayFirst()) {
                            PayFirstHelper.markPayFirst(wrapper.getGame(), payFirstGameIds);
                        }
                    }
                }

                //批量获取预约状态
                GameReserveController.fetchReserveStatus(wrappers);
            }

            //设置panel的上一个引用panel类型
            AbsPanelData prePanelData = newPanelList.get(0);
            // Chains prePanelType through the list: for types [1, 101, 102] the result is [0, 1,
            // 101], the first item keeping its default 0; the list is non-empty here, so reading
            // index 0 above always finds an item.
            int newPanelListSize = newPanelList.size();
            if (newPanelListSize > 1) {
                for (int pos = 1; pos < newPanelListSize; pos++) {
                    AbsPanelData newPanelData = newPanelList.get(pos);
                    newPanelData.prePanelType = prePanelData.panelType;
                    prePanelData = newPanelData;
                }
            }
        }

        return newPanelList;
    }

    /**
     * Returns null when the entry has no "data" object, when its type has no parser (12 or any
     * unlisted code), or when the subclass parser returns null.
     */
    private static AbsPanelData parsePanelData(JSONObject panelJason, String statPrex) {
        AbsPanelData panelData = null;
        JSONObject dataJsonObj = panelJason.optJSONObject("data");
        if (null != dataJsonObj) {
            int type = panelJason.optInt("type");
            String blockStat = panelJason.optString("stat");
            switch (type) {
                case 1:
                    panelData = PanelBanner.parseData(blockStat, 1, dataJsonObj);
                    break;
                case 2:
                    panelData = PanelEntrance.parseData(blockStat, 2, dataJsonObj, statPrex);
                    break;
                case 3:
                    panelData = PanelEntrance.parseData(blockStat, 3, dataJsonObj, statPrex);
                    break;
                case 4:
                case 23:
                    panelData = PanelReserve.parseData(blockStat, type, dataJsonObj);
                    break;
                // Type 17 is parsed as type 5; the assignment after the switch sets panelType back
                // to 17, so the caller still splits it as 17.
                case 5:
                case 17:
                    panelData = PanelRecommendGame.parseData(blockStat, 5, dataJsonObj, statPrex);
                    break;
                case 6:
                    panelData = PanelRecommendGame.parseData(blockStat, 6, dataJsonObj, statPrex);
                    break;
                case 7:
                    panelData = PanelSpecialColumn.parseData(blockStat, 7, dataJsonObj, statPrex);
                    break;
                case 8:
                    panelData = PanelSpecialTopic.parseData(blockStat, 8, dataJsonObj, statPrex);
                    break;
                case 10:
                    panelData = PanelGameAd.parseData(blockStat, 10, dataJsonObj);
                    break;
                case 11:
                    panelData = PanelNewGameRecommend.parseData(blockStat, 11, dataJsonObj);
                    break;
                case 12:
                    break;
                case 9:
                    panelData = PanelRank.parseData(blockStat, 9, dataJsonObj);
                    break;
                case 14:
                    panelData = PanelTab.parseData(blockStat, 14, dataJsonObj);
                    break;
                case 18:
                    panelData = PanelVideo.parseData(blockStat, 18, dataJsonObj);
                    break;
                case 20:
                    panelData = PanelGiftReceivePrompt.parseData(20, dataJsonObj);
                    break;
                case 19:
                    panelData = PanelColumnRecommend.parseData(blockStat, 19, dataJsonObj);
                    break;
                case 21:
                    panelData = PanelPlayListRecommend.parseData(21, dataJsonObj);
                    break;
                // Type 22 is parsed with 24 passed in, but because type is not 24 the code after
                // the switch sets panelType back to 22.
                case 22:
                    panelData = PanelSupremeRecommend.parseData(blockStat, 24, dataJsonObj);
                    break;
                case 24:
                    panelData = PanelVideo.parseSupremeData(blockStat, 24, dataJsonObj);
                    break;
            }
            if (null != panelData) {
                // For type 24 panelType keeps whatever parseSupremeData set; every other type
                // takes the JSON type.
                if(type != 24) {
                    panelData.panelType = type;
                }
                panelData.panelTitle = panelJason.optString("title");
                panelData.panelUrl = panelJason.optString("url");
                // Only a non-empty url is rewritten by AdUrlBuilder, using the same
                // prefix-plus-stat string that the stats use.
                if(!TextUtils.isEmpty(panelData.panelUrl)) {
                    panelData.panelUrl = AdUrlBuilder.buildAdUrl(statPrex + blockStat, panelData.panelUrl);
                }
                panelData.panelPosition = panelJason.optInt("index");
                panelData.blockStat = blockStat;
                panelData.statPrefix = statPrex;
            }
        }
        return panelData;
    }

    public AbsPanelData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.panelTitle);
        dest.writeString(this.panelUrl);
        dest.writeInt(this.panelType);
        dest.writeInt(this.parentPanelType);
        dest.writeString(this.blockStat);
        dest.writeInt(this.panelPosition);
        dest.writeByte(this.isPanelShown ? (byte) 1 : (byte) 0);
        dest.writeString(this.statPrefix);
        dest.writeString(this.columnId);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; subclasses call this first and then
     * read their own fields.
     */
    protected AbsPanelData(Parcel in) {
        this.panelTitle = in.readString();
        this.panelUrl = in.readString();
        this.panelType = in.readInt();
        this.parentPanelType = in.readInt();
        this.blockStat = in.readString();
        this.panelPosition = in.readInt();
        this.isPanelShown = in.readByte() != 0;
        this.statPrefix = in.readString();
        this.columnId = in.readString();
    }
}
