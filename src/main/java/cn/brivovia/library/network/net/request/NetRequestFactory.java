/*
 * Collects the building blocks every request shares and the ready-made Requests that several
 * screens send. NetRequest calls buildUrl and createBody for every send, so changes here reach all
 * operations. The create methods give plain Requests with a path, a type and parameters, for
 * NetRequestManager to send as they are.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.brivovia.gamemanager.game.mygame.request.FollowGameInfoRequest;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.host.NetHostManager;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.RequestPage;
import cn.brivovia.modules.account.AccountManager2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds what requests are made of: URLs on the API host, request bodies with the client's
 * description, page objects, and the plain Requests that several screens send.
 */
public final class NetRequestFactory {

    /** Request type of the statistics upload; its "business_stat_ids" names the rows it carries. */
    public static final int TYPE_STAT_UPLOAD = 5401;
    /** Request type of the probe the download service sends to check the host. */
    public static final int TYPE_PROBE = 1;

    /**
     * Holds only static members and is never instantiated.
     */
    private NetRequestFactory() {
    }

    /** The URL of the path on the API host, asking for the given API version and type. */
    public static String buildUrl(int version, String path, int type) {
        // Type 0 leaves out "type": version 1, path "/api/x" gives host/api/x?ver=1, and type 5
        // gives host/api/x?ver=1&type=5.
        return buildUrl(path) + "?ver=" + version + (type != 0 ? "&type=" + type : "");
    }

    /** The URL of the path on the API host, asking for the given API version. */
    public static String buildUrl(int version, String path) {
        return buildUrl(version, path, 0);
    }

    /** The URL of the path on the API host. */
    public static String buildUrl(String path) {
        // The host is looked up on every call, so a host change applies to the next URL built.
        String host = NetHostManager.getHost(NetHostManager.HOST_API).getHostUrl();
        if (path == null) {
            return host;
        }
        // A missing leading slash is added: "api/x" and "/api/x" give the same URL.
        return host + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * A request body describing this client: os, device model, package and version, and when an
     * account is signed in its user id ("ucid") and session ("sid"), by which the server answers
     * the APIs that need a signed-in user. A session the server has refused
     * (AccountManager2.isLoginExpired) goes out no more, until the next sign-in.
     */
    public static Body createBody(Context context) {
        JSONObject client = new JSONObject();
        try {
            client.put("os", "android");
            // String.valueOf turns a null release or model into the text "null" instead of an
            // absent member.
            client.put("osVer", String.valueOf(Build.VERSION.RELEASE));
            client.put("model", String.valueOf(Build.MODEL));
            if (context != null) {
                client.put("pkg", context.getPackageName());
                try {
                    // Any failure reading the package info only drops "ver" and "verCode"; the
                    // rest of the body still goes out.
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    client.put("ver", info.versionName);
                    client.put("verCode", info.versionCode);
                } catch (Exception e) {
                    // an unknown package goes without its version
                }
            }
            // Both conditions are required: a signed-in account whose session is marked expired
            // sends no "ucid" or "sid".
            if (AccountManager2.getInstance().isLogin() && !AccountManager2.isLoginExpired()) {
                client.put("ucid", AccountManager2.getUserId());
                client.put("sid", AccountManager2.getSid());
            }
        } catch (JSONException e) {
            // Puts of these plain values are not expected to fail, so a failure is raised
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
        // The current time goes into the Body with the client object; the data is set later by the
        // sender.
        return new Body(System.currentTimeMillis(), client);
    }

    /**
     * Adds the parameters that API items about a game share: the platform, and the package and
     * version when given (null leaves them out).
     */
    public static void appendCommonParams(int platformId, String packageName, String versionName, JSONObject params)
            throws JSONException {
        // put replaces existing values, so these override the same keys already in params.
        params.put("platformId", platformId);
        params.put("os", "android");
        if (packageName != null) {
            params.put("packageName", packageName);
        }
        if (versionName != null) {
            params.put("versionName", versionName);
        }
    }

    /** The page object of a paged request: {"page", "size", "cursor"}. */
    public static JSONObject buildPageInfo(int page, int size, String cursor) {
        // Gives the same structure as the "page" that NetRequest adds to paged requests.
        return new RequestPage(page, size, cursor).toJson();
    }

    /**
     * The statistics upload (type 5401): the merged counts as "data" and the ids of the rows they
     * came from as "business_stat_ids", which the sender deletes once the upload has gone through.
     */
    public static Request createStatUploadRequest(String data, String ids) {
        Request request = new Request(TYPE_STAT_UPLOAD);
        // The type identifies the row-deleting upload in callbacks, through the Request's type.
        request.setRequestPath("/api/client.log.stat");
        request.put("data", data);
        // The ids are passed through as given, for the sender to match against the answer.
        request.put("business_stat_ids", ids);
        return request;
    }

    /** The type of the followed games' info request. */
    public static final int TYPE_GAME_INFO = 50080;

    /**
     * The info of the followed games, and with withFollowList the account's follow list; see
     * FollowGameInfoRequest.
     */
    public static NetRequest createGameInfoRequest(List<Integer> gameIds, boolean withFollowList) {
        // A NetRequest, not a Request: it is sent with execute or
        // NetRequestManager.sendRequest(NetRequest, …).
        return new FollowGameInfoRequest(gameIds, withFollowList);
    }

    /**
     * One page of a board's thread list (forum.topic.getList): the board (fid, or the game's
     * board when fid is 0), the theme category (typeId and typeType; 0 and null for all), the
     * order ("sort": 0 publish time, 1 reply time, 2 heat, -1 the board's own), the page (from 1)
     * and its size. "append" goes along and tells the callback whether the page adds to the
     * list shown. The answer's data: {"forum", "typeList", "urlList", "list", "page"}.
     */
    public static Request createThemeListRequest(int gameId, int fid, int typeId, String typeType, int sortType,
                                                 int page, int size, boolean append) {
        Request request = new Request();
        // The type is left to Request's constructor default.
        request.setRequestPath("/api/forum.topic.getList");
        request.put("gameId", gameId);
        request.put("fid", fid);
        request.put("typeId", typeId);
        request.put("typeType", typeType);
        request.put("sort", sortType);
        request.put("page", page);
        request.put("size", size);
        // "append" is sent with the other parameters and is also on the Request, where the
        // callback reads it back.
        request.put("append", append);
        return request;
    }

    /** A probe of the API host (type 1), tagged with the given text. */
    public static Request createRequest(String tag) {
        // The tag travels with the request, so the callback can tell probes apart.
        Request request = new Request(TYPE_PROBE);
        request.setRequestPath("/api/client.basic.ping");
        request.put("tag", tag);
        return request;
    }
}
