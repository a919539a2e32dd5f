/*
 * Starts H5ChallengeActivity with a callback id and the signed challenge URL, and later packs that
 * activity's result into a Message for H5ChallengeManager's handler. The callback id travels out
 * in the Intent and back in the Message's Bundle, so the handler can match the result to its
 * caller.
 */
package cn.brivovia.aegissdk.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.brivovia.aegissdk.h5challenge.callback.H5ChallengeManager;
import cn.brivovia.aegissdk.message.MessageType;

/**
 * Opens a challenge page ({@link H5ChallengeActivity}) and hands its result to the challenge
 * component's handler.
 */
public final class H5ChallengeLauncher {

    static final String EXTRA_CALLBACK_ID = "callbackId";
    static final String EXTRA_URL = "url";

    private H5ChallengeLauncher() {
    }

    /**
     * Opens the page at url with the signature added as its "challengeSig" parameter.
     *
     * @return whether the page was opened
     */
    public static boolean launch(Context context, String callbackId, String url, String challengeSig) {
        // With no context or an empty URL, nothing is started and false is returned.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(context, H5ChallengeActivity.class);
        intent.putExtra(EXTRA_CALLBACK_ID, callbackId);
        // appendQueryParameter encodes the signature and adds it after any query the URL already
        // has.
        intent.putExtra(EXTRA_URL, Uri.parse(url).buildUpon().appendQueryParameter("challengeSig", challengeSig).build().toString());
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** Sends the challenge's result to the component, which answers the callback on the main thread. */
    static void sendResult(String callbackId, boolean result, String msg, String challengeData, int challengeType) {
        Bundle data = new Bundle();
        data.putString("callbackId", callbackId);
        data.putBoolean("result", result);
        data.putString("msg", msg);
        data.putString("challengeData", challengeData);
        data.putInt("challengeType", challengeType);
        // obtainMessage sets what to the result type's value, and sendToTarget queues the message
        // on that handler's looper.
        Message message = H5ChallengeManager.getInstance().handler.obtainMessage(MessageType.H5C_RESULTMSG_FOR_NATIVE.value);
        message.setData(data);
        message.sendToTarget();
    }
}
