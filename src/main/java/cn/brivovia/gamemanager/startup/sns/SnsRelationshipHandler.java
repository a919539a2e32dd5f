/*
 * Lazily created singleton start-up module. Once started, it listens for three IM common-data
 * types and re-sends each as a framework notification that carries the user id under "targetUcid".
 * onStart registers the listener. onCommonData maps sns-friend-add to
 * sns_relationship_friend_added, sns-fans-add to sns_relationship_fans_added and sns-fans-cancel
 * to sns_relationship_fans_removed. onCreateCore and onStop do nothing.
 */
package cn.brivovia.gamemanager.startup.sns;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.im.service.ImMessageDispatcher;

import org.json.JSONObject;

public final class SnsRelationshipHandler extends StartupModule implements CommonDataListener {
    private static SnsRelationshipHandler instance = null;

    public static SnsRelationshipHandler getInstance() {
        if (instance == null) {
            instance = new SnsRelationshipHandler();
        }
        return instance;
    }

    @Override
    protected final void onCreateCore(Context context) {
    }

    @Override
    protected final void onStart(Context context) {
        // These type strings must match the ones compared in onCommonData; a registered type with
        // no matching branch would be ignored there.
        ImMessageDispatcher.getInstance().registerCommonDataListener(new String[]{"sns-friend-add", "sns-fans-add", "sns-fans-cancel"}, this);
    }

    @Override
    protected final void onStop(Context context) {
    }

    @Override
    public final boolean onCommonData(CommonDataInfo commonDataInfo) {
        String type = commonDataInfo.getType();
        JSONObject data = commonDataInfo.getData();
        // A message without data is dropped, and a type other than the three does nothing.
        if (data != null) {
            if ("sns-friend-add".equals(type)) {
                // optLong returns 0 when the key is missing or is not a number; for example, {}
                // gives 0, and the id is then only logged.
                long friendUcid = data.optLong("friendUcid", 0);
                StatLogger.info("receive common, redirect notification: SNS_RELATIONSHIP_FRIEND_ADDED(targetId=%d)", friendUcid);
                // Only positive ids are forwarded, each in a fresh Bundle under "targetUcid".
                if (friendUcid > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("targetUcid", friendUcid);
                    FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("sns_relationship_friend_added", bundle));
                }
            } else if ("sns-fans-add".equals(type)) {
                long fansUcid = data.optLong("fansUcid", 0);
                StatLogger.info("receive common, redirect notification: SNS_RELATIONSHIP_FANS_ADDED(targetId=%d)", fansUcid);
                if (fansUcid > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("targetUcid", fansUcid);
                    FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("sns_relationship_fans_added", bundle));
                }
            } else if ("sns-fans-cancel".equals(type)) {
                long fansUcid = data.optLong("fansUcid", 0);
                StatLogger.info("receive common, redirect notification: SNS_RELATIONSHIP_FANS_REMOVED(targetId=%d)", fansUcid);
                if (fansUcid > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("targetUcid", fansUcid);
                    FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("sns_relationship_fans_removed", bundle));
                }
            }
        }
        // Returns false for every message, whether it was forwarded or not.
        return false;
    }
}
