/*
 * Starts an H5 challenge and keeps the caller's callback until a result arrives. popH5Challenge
 * reads url and challengeSig from JSON and stores the callback in a concurrent map under a new
 * numeric id. It then passes that id to H5ChallengeLauncher.launch. Results come back as messages
 * to the shared main-looper handler, a ResultHandler, which finds the callback by that id and
 * removes it. The single instance is created eagerly, so every caller shares one id counter and
 * one callback map.
 */
package cn.brivovia.aegissdk.h5challenge.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.aegissdk.launch.H5ChallengeLauncher;
import cn.brivovia.aegissdk.h5challenge.inter.IH5ChallengeCallBack;
import cn.brivovia.aegissdk.h5challenge.inter.IH5ChallengeComponent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class H5ChallengeManager implements IH5ChallengeComponent {

    private static H5ChallengeManager instance = new H5ChallengeManager();
    /**
     * Starts at 0 and is bumped before use, so the first id handed out is "1"; being atomic,
     * concurrent callers never get the same id.
     */
    private AtomicLong requestIdCounter = new AtomicLong(0);

    /**
     * Maps string ids to IH5ChallengeCallBack instances; it is package-visible so ResultHandler
     * can look up and remove entries from the main thread while other threads add them.
     */
    ConcurrentHashMap callbacks;
    /**
     * Bound to the main looper, so results handled here, and the callbacks' onResult calls, run on
     * the main thread.
     */
    public final Handler handler;

    private H5ChallengeManager() {
        callbacks = new ConcurrentHashMap<>();
        handler = new ResultHandler(this, Looper.getMainLooper());
    }

    public static H5ChallengeManager getInstance() {
        return instance;
    }

    @Override
    public final boolean popH5Challenge(Context context, String jsonData, IH5ChallengeCallBack callBack) {
        boolean ret = false;

        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            String url = jsonObject.getString("url");
            String challengeSig = jsonObject.getString("challengeSig");

            if (callBack == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(challengeSig)) {
                Log.e("H5ChallengeComp", "[popH5Challenge] invalid param!");
            } else {
                // For example, the third request gets id "3"; the id is a string because
                // ResultHandler reads it back from a Bundle string.
                String callbackId = String.valueOf(requestIdCounter.incrementAndGet());
                // Registered before launching so that a result message for this id can find the
                // callback.
                callbacks.put(callbackId, callBack);
                ret = H5ChallengeLauncher.launch(context, callbackId, url, challengeSig);
            }
        } catch (Exception e) {
            Log.e("H5ChallengeComp", "[popH5Challenge]Exception!", e);
        }

        return ret;
    }

}
