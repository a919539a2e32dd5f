/*
 * Answers the pull-up server's requests: "/ping" gets 200 "ok", "/pullup" without a url gets 400,
 * and any other path gets 404. A good pull-up first records an all-digits gameId with
 * PullUpManager and then launches MainActivity with the pull-up action and the url as data, so the
 * request is stored before the activity reads it.
 */
package cn.brivovia.gamemanager.pullup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.gamemanager.activity.MainActivity;

import java.util.Map;

/**
 * The pull-up server web pages on the device talk to: "/ping" tells them the app is there, and
 * "/pullup?url=..." opens the app at the url (its launcher activity, with the pull-up action); a
 * "gameId" with it, and "from", asks for the game to be opened once it is installed.
 */
public final class PullUpHttpServer extends PullUpServer {

    static final String ACTION_PULL_UP = "com.aligame.gamemanager.supreme.action.PULLUP";

    final PullUpSocketService owner;

    public PullUpHttpServer(PullUpSocketService owner, int port) {
        super(port);
        this.owner = owner;
    }

    @Override
    protected Response serve(String path, Map<String, String> params) {
        if ("/ping".equals(path)) {
            return new Response(200, "ok");
        }
        if ("/pullup".equals(path)) {
            String url = params.get("url");
            if (TextUtils.isEmpty(url)) {
                return new Response(400, "no url");
            }
            String gameId = params.get("gameId");
            // Only an all-digits gameId is recorded; with "12a" or an empty value nothing is
            // recorded, but the app is still opened.
            if (!TextUtils.isEmpty(gameId) && TextUtils.isDigitsOnly(gameId)) {
                PullUpManager.addPullUp(Integer.parseInt(gameId), params.get("from"));
            }
            Context context = owner.context;
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(ACTION_PULL_UP);
            intent.setData(Uri.parse(url));
            // The context is the one held by PullUpSocketService, normally the application
            // context, and starting an activity from outside an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return new Response(200, "ok");
        }
        return new Response(404, "not found");
    }
}
