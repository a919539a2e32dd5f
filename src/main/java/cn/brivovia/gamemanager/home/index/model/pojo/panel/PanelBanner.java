/*
 * Parses a banner carousel panel, a list of images sharing one ad position id, with each image url
 * rewritten to carry tracking ids; the banner data is parceled after the common panel fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轮播图推荐位
 */
public class PanelBanner extends AbsPanelData {

    /***
     * 轮播图的id
     */
    public int adpId;
    /**
     * 轮播图列表
     */
    public ArrayList<IndexBanner> imageList;
    /**
     * 当前图片对应的下标
     */
    public int currentPage = 0;

    public PanelBanner() {
        imageList = new ArrayList<>();
    }


    /**
     * Returns null if "list" is missing or empty or no entry yields an IndexBanner, so a returned
     * panel always has at least one image.
     */
    public static PanelBanner parseData(String blockStat, int panelType, JSONObject dataJsonObj) {
        if (!dataJsonObj.has("list")) {
            return null;
        }
        JSONArray imageListJsonArr = dataJsonObj.optJSONArray("list");
        if (null == imageListJsonArr || imageListJsonArr.length() <= 0) {
            return null;
        }

        PanelBanner panelBannerData = new PanelBanner();
        // adpId is read before the loop because each IndexBanner parse and url rewrite needs it.
        panelBannerData.adpId = dataJsonObj.optInt("adpId");
        for (int i = 0; i < imageListJsonArr.length(); i++) {
            IndexBanner indexBanner = IndexBanner.parseData(imageListJsonArr.optJSONObject(i), panelBannerData.adpId);
            if (indexBanner != null) {
                // The source stat always uses the default "tj_" prefix, since this parser takes no
                // prefix argument.
                indexBanner.url = AdUrlBuilder.buildAdUrlWithIds(AbsPanelData.STAT_PREFIX_TJ + blockStat, indexBanner.admId, panelBannerData.adpId ,indexBanner.url);
                panelBannerData.imageList.add(indexBanner);
            }
        }
        if (panelBannerData.imageList.size() > 0) {
            return panelBannerData;
        } else {
            return null;
        }
    }

    // ************************************************************************************************
    // ************************************************  Parcel  **************************************
    // ************************************************************************************************

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first; the Parcel constructor reads adpId and then the image list after
        // them, in this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.adpId);
        dest.writeTypedList(this.imageList);
    }

    protected PanelBanner(Parcel in) {
        super(in);
        this.adpId = in.readInt();
        this.imageList = in.createTypedArrayList(IndexBanner.CREATOR);
    }

    public static final Parcelable.Creator<PanelBanner> CREATOR = new PanelBannerCreator();

}
