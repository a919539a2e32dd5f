/*
 * Runs on the main looper and delivers H5 challenge results to the callbacks that
 * H5ChallengeManager stored. For an H5C_RESULTMSG_FOR_NATIVE message, it reads the callbackId from
 * the message Bundle, removes the matching callback from the manager's map, and calls onResult
 * with the result fields. Any other message type is only logged.
 */
package cn.brivovia.aegissdk.h5challenge.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.brivovia.aegissdk.message.MessageType;
import cn.brivovia.aegissdk.h5challenge.inter.IH5ChallengeCallBack;

final class ResultHandler extends Handler {
    final H5ChallengeManager manager;

    ResultHandler(H5ChallengeManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        // message.what carries the message type; the Bundle fields read below are used only for
        // the result type.
        MessageType messageType = MessageType.fromValue(message.what);
        switch (messageType) {
            case H5C_RESULTMSG_FOR_NATIVE:
                Bundle bundle = message.getData();
                String callbackId = bundle.getString("callbackId");
                Log.i("H5ChallengeComp", String.format("[getH5NcCallBack]callbackId=[%s]", callbackId));

                IH5ChallengeCallBack h5ChallengeCallBack = null;

                if (callbackId != null) {
                    h5ChallengeCallBack = (IH5ChallengeCallBack) manager.callbacks.get(callbackId);
                }

                if (h5ChallengeCallBack == null) {
                    Log.w("H5ChallengeComp", "[getH5NcCallBack]callback is null");
                    h5ChallengeCallBack = null;
                }

                // The entry is removed even when no callback was found, so each id yields at most
                // one onResult call; a repeated message with the same id finds nothing.
                if (callbackId != null) {
                    manager.callbacks.remove(callbackId);
                }

                // Missing Bundle keys fall back to Bundle defaults: false for result, 0 for
                // challengeType and null for the strings.
                boolean result = bundle.getBoolean("result");
                String msg = bundle.getString("msg");
                String challengeData = bundle.getString("challengeData");
                int challengeType = bundle.getInt("challengeType");

                // Exceptions thrown by the caller's onResult are caught and logged so they do not
                // escape the main-thread handler.
                try {
                    if (h5ChallengeCallBack != null) {
                        h5ChallengeCallBack.onResult(result, msg, challengeData, challengeType);
                        Log.i("H5ChallengeComp", "[handleH5NcMessage]callback onResult finished!");
                    } else {
                        Log.e("H5ChallengeComp", "[handleH5NcMessage]Fail to get callback instance, null reference!");
                    }
                } catch (Exception e) {
                    Log.e("H5ChallengeComp", "[handleH5NcMessage]Exception!", e);
                }
                break;
            default:
                Log.e("H5ChallengeComp", String.format("[handleMessage] unexpected message type!msgid=[%s]", message.what));
        }

    }
}
