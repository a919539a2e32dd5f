/*
 * Closes a share started by ShareUtil. The result arrives either as the chooser's activity result
 * or as an intent extra. Either way, the waiting parameter is taken from ShareUtil's slot once,
 * its stat action is recorded when sharing succeeded, and a result notification is broadcast.
 */
package cn.brivovia.share.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.share.core.ShareParameter;
import cn.brivovia.share.core.ShareUtil;

/**
 * The outcome of a share: the picker's result (ShareUtil.REQUEST_CODE_SHARE) or an intent a share
 * target sends back to the app ("share_result" extra). A finished share records the statistic
 * its parameter names and sends notification "ng_share_result" {"result", "from"}.
 */
public final class ShareResultHandler {

    private ShareResultHandler() {
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ShareUtil.REQUEST_CODE_SHARE) {
            // Only RESULT_OK counts as shared; a cancel or any other code reports false.
            finish(resultCode == Activity.RESULT_OK);
        }
    }

    public static void handleNewIntent(Intent intent) {
        if (intent != null && intent.hasExtra("share_result")) {
            // A missing or non-boolean extra value defaults to not shared.
            finish(intent.getBooleanExtra("share_result", false));
        }
    }

    private static void finish(boolean shared) {
        // Taking also empties the slot, so if both result paths fire for one share only the first
        // is handled.
        ShareParameter parameter = ShareUtil.takePendingShare();
        if (parameter == null) {
            return;
        }
        if (shared && parameter.getStatAction() != null) {
            StatAggregator.getInstance().recordKeyCounted(parameter.getStatAction(), true);
        }
        // The notification is sent for failures too, with result false, so listeners always learn
        // the outcome.
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", shared);
        bundle.putString("from", parameter.get("from"));
        FrameworkContext.getInstance().getEnvironment().sendNotification("ng_share_result", bundle);
    }
}
