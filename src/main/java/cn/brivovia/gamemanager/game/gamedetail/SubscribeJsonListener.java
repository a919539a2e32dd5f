/*
 * Reacts to a JSON result for the game detail actions by calling subscribeGame when the page is
 * resumed and the result succeeded.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SubscribeJsonListener extends IResultListener {
    final GameDetailActions actions;

    SubscribeJsonListener(GameDetailActions actions) {
        this.actions = actions;
    }

    @Override
    public void onResult(Bundle resultData) {
        boolean result = resultData.getBoolean("result");
        String dataStr = resultData.getString("json_data");
        JSONObject jsonObject = null;
        if (dataStr != null) {
            try {
                jsonObject = new JSONObject(dataStr);
            } catch (JSONException e) {
            }
        }
        // An absent "json_data" is accepted as it is, but present data must hold "code" 1. So
        // {"code":1} subscribes, while {"code":0} does not.
        if (this.actions.nativePage.isResumed() && result && (dataStr == null || CommonUtil.getJsonInt(jsonObject, "code", -1) == 1)) {
            this.actions.subscribeGame();
        }
    }
}
