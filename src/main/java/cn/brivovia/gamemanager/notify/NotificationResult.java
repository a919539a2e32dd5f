/*
 * Turns one notice object from the server's JSON into a plain holder whose public fields mirror
 * its keys one for one, and parse is the only place in this file that fills them. Missing keys
 * never make the parse fail: the org.json opt getters give 0 for the numbers and an empty string
 * for the text, so a notice without "title" gets "" rather than null.
 */
package cn.brivovia.gamemanager.notify;

import org.json.JSONObject;

/**
 * A notice as the server sends it (op.notice.getList): {"msgId", "typeId", "title", "summary",
 * "displayTime", "targetLocation", "validStartTime", "validEndTime", "showStartTime",
 * "showEndTime", "iconUrl", "btnText", "msgImgUrl"}.
 */
public class NotificationResult {
    public int msgId;
    public int typeId;
    public String title;
    public String summary;
    public long displayTime;
    public String targetLocation;
    public long validStartTime;
    public long validEndTime;
    public String showStartTime;
    public String showEndTime;
    public String iconUrl;
    public String btnText;
    public String msgImgUrl;

    /**
     * Reads validStartTime and validEndTime as numbers but showStartTime and showEndTime as text,
     * to match how the fields are declared.
     */
    public static NotificationResult parse(JSONObject json) {
        NotificationResult result = new NotificationResult();
        result.msgId = json.optInt("msgId");
        result.typeId = json.optInt("typeId");
        result.title = json.optString("title");
        result.summary = json.optString("summary");
        result.displayTime = json.optLong("displayTime");
        result.targetLocation = json.optString("targetLocation");
        result.validStartTime = json.optLong("validStartTime");
        result.validEndTime = json.optLong("validEndTime");
        result.showStartTime = json.optString("showStartTime");
        result.showEndTime = json.optString("showEndTime");
        result.iconUrl = json.optString("iconUrl");
        result.btnText = json.optString("btnText");
        result.msgImgUrl = json.optString("msgImgUrl");
        return result;
    }
}
