/*
 * Builds a plain-text ACTION_SEND chooser from a ShareParameter. When started from an activity, it
 * parks the parameter in one static slot until ShareResultHandler takes it. Also serves the home's
 * game info: it gives out a deep copy, saves parsed text, and zeroes the "new" flags. Both save
 * paths go through GameDataStore, which updates its cache and the preferences together.
 */
package cn.brivovia.share.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shares through the platform: the text of a ShareParameter goes to the apps the user picks
 * (Intent.ACTION_SEND). Also the game info the home keeps ({@link GameDataStore}): a fresh copy,
 * saving it, and clearing its "new" flags once the user has looked.
 */
public final class ShareUtil {

    /** Request code of the share picker; its result reaches ShareResultHandler. */
    public static final int REQUEST_CODE_SHARE = 1024;

    /** The flags of a game's info that tell of something new the user has not seen. */
    static final String[] VIEWED_FLAGS = {"hasIncrKa", "hasNewStrategy", "hasNewThread"};

    /**
     * A single slot: a second share started before the first result arrives replaces the first.
     */
    private static ShareParameter pendingShare;

    private ShareUtil() {
    }

    /**
     * Opens the share picker for the parameter: subject "title", text "content" followed by
     * "shareUrl". From an activity the result comes back to ShareResultHandler. A disabled or
     * null parameter shares nothing.
     *
     * @return whether the picker was opened
     */
    public static boolean share(Context context, ShareParameter parameter) {
        if (context == null || parameter == null || parameter.isDisabled()) {
            return false;
        }
        // A null title is allowed: the subject is then left out and the chooser gets a null title.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String title = parameter.get("title");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, shareText(parameter));
        Intent chooser = Intent.createChooser(send, title);
        try {
            // Only the activity path registers a pending share; after a non-activity start there
            // is nothing to take, so no result statistic or notification follows.
            if (context instanceof Activity) {
                setPendingShare(parameter);
                ((Activity) context).startActivityForResult(chooser, REQUEST_CODE_SHARE);
            } else {
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise the platform throws.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            StatLogger.error(e);
            // Clears the slot so a later unrelated result cannot be attributed to a share that
            // never opened.
            setPendingShare(null);
            return false;
        }
    }

    /** The shared text: the content and the address, one per line, the empty ones left out. */
    static String shareText(ShareParameter parameter) {
        StringBuilder text = new StringBuilder();
        // Fixed order, content first: content "Hi" with shareUrl "u" gives "Hi\nu"; only shareUrl
        // gives "u"; neither gives "".
        for (String key : new String[]{"content", "shareUrl"}) {
            String value = parameter.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
        }
        return text.toString();
    }

    static synchronized void setPendingShare(ShareParameter parameter) {
        pendingShare = parameter;
    }

    /** The share waiting for its result, which is forgotten. */
    public static synchronized ShareParameter takePendingShare() {
        ShareParameter parameter = pendingShare;
        pendingShare = null;
        return parameter;
    }

    /** A copy of the game info kept for the home; edits to it change nothing until saved. */
    public static JSONObject defaultGameInfo() {
        try {
            // Serialising and parsing again makes a deep copy, so nested game objects edited by
            // the caller do not touch the cache.
            return new JSONObject(GameDataStore.getGameInfoCache().toString());
        } catch (JSONException e) {
            StatLogger.error(e);
            return new JSONObject();
        }
    }

    /** Keeps the game info (JSON text); unreadable text changes nothing. */
    public static void saveGameInfo(String json) {
        try {
            GameDataStore.saveGameInfo(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            StatLogger.error(e);
        }
    }

    /** Sets the "new" flags of every game's info to 0 and keeps it. */
    public static void clearViewedFlags() {
        // Works on a copy, so if a put fails partway the cache and the preferences stay untouched.
        JSONObject info = defaultGameInfo();
        Iterator<String> ids = info.keys();
        try {
            while (ids.hasNext()) {
                // Entries whose value is not an object are skipped rather than failing the whole
                // pass.
                JSONObject game = info.optJSONObject(ids.next());
                if (game == null) {
                    continue;
                }
                for (String flag : VIEWED_FLAGS) {
                    // Only flags already present are zeroed: {"hasIncrKa":1,"x":5} becomes
                    // {"hasIncrKa":0,"x":5}, and no missing flag is added.
                    if (game.has(flag)) {
                        game.put(flag, 0);
                    }
                }
            }
        } catch (JSONException e) {
            StatLogger.error(e);
            return;
        }
        GameDataStore.saveGameInfo(info);
    }
}
