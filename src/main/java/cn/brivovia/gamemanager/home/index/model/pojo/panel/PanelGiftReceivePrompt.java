/*
 * Parses and parcels the gift prompt panel. parseData turns one panel's data object into a prompt
 * keyed by game id, and the getters expose the game, scene and message time read-only. Instances
 * cross components as Parcelables, with the superclass fields written and read before this class's
 * three.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Gift prompt (type 20): the server tells that a gift of a game waits to be received. The home
 * page records it in GiftReceivePromptStore.
 */
public class PanelGiftReceivePrompt extends AbsPanelData {

    private int gameId;
    private long sceneId;
    private long msgTime;

    public PanelGiftReceivePrompt() {
        super();
    }

    /**
     * Returns null when the prompt names no game.
     */
    public static PanelGiftReceivePrompt parseData(int panelType, JSONObject dataJsonObj) {
        // dataJsonObj must not be null, since it is read without a check; a missing or zero gameId
        // means the prompt has no game, and it is dropped.
        int gameId = dataJsonObj.optInt("gameId");
        if (gameId == 0) {
            return null;
        }
        PanelGiftReceivePrompt prompt = new PanelGiftReceivePrompt();
        prompt.panelType = panelType;
        prompt.gameId = gameId;
        // A missing sceneId or msgTime becomes 0.
        prompt.sceneId = dataJsonObj.optLong("sceneId");
        prompt.msgTime = dataJsonObj.optLong("msgTime");
        return prompt;
    }

    public int getGameId() {
        return gameId;
    }

    public long getSceneId() {
        return sceneId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.gameId);
        dest.writeLong(this.sceneId);
        dest.writeLong(this.msgTime);
    }

    protected PanelGiftReceivePrompt(Parcel in) {
        super(in);
        this.gameId = in.readInt();
        this.sceneId = in.readLong();
        this.msgTime = in.readLong();
    }

    public static final Parcelable.Creator<PanelGiftReceivePrompt> CREATOR = new PanelGiftReceivePromptCreator();
}
