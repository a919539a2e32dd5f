package cn.brivovia.hybird.api.bridge;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.web.bridge.log.H5LogConfig;

import com.aligame.gamemanager.supreme.R;
import com.uc.webview.export.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The app's JavaScript bridge, put in each JsWebView as window.{@value #JS_NAME}. A page calls
 * {@link #invoke(String, String)} with an action and its arguments (a JSON object whose
 * "callbackId" names the page's callback); the bridge asks the app for the answer (mostly a
 * framework message) and answers the page through {@link #callbackJS} as
 * window.{@value #JS_CALLBACK_OBJECT}.onCallback({"callbackId", "result", "msg", "data"}).
 * Actions:
 * <ul>
 * <li>sendMessage {messageId, params, showLoading}: the message's answer {result, msg, json_data},
 * for the messages of {@link #PAGE_MESSAGES}; any other is refused;</li>
 * <li>triggerEvent {eventType, eventData}: notification "base_biz_webview_event_triggered";</li>
 * <li>pay {type, productName, sceneId, buyDetail, payAmount, attachInfo, notifyUri, orderId,
 * buyPreferential}: message "pay";</li>
 * <li>checkAuth {statInfo}: whether the account must identify, else binds a mobile;</li>
 * <li>followUser {targetUcid}; getLocation (answered at once); selectAlbumPictures {maxCount};
 * getInstallState {gameId, pkgName}; registerGiftNotify {gameId}; saveParams {...};</li>
 * <li>createGroup {sceneId, gameId, consumePrice, surplusAmount, recycleTime, recycleDiscount};
 * checkGuildBind {statInfo}.</li>
 * </ul>
 */
public class BrivoViaClientJSBridge {

    /** The name the bridge has in the page. */
    public static final String JS_NAME = "BrivoViaClient";
    /** The page's object that receives callbacks (onCallback) and events (onEvent). */
    public static final String JS_CALLBACK_OBJECT = "BrivoViaClientJSBridge";
    /** The messages a page may send: the account's, the gift pages' and the clicked lists'. */
    static final Set<String> PAGE_MESSAGES = new HashSet<>(Arrays.asList(
            "msg_account_login", "msg_account_logout", "msg_account_check_login", "gift_get_gift", "gift_list_booked",
            "game_info_get_gift_clicked_list", "game_info_update_gift_clicked_list", "game_info_removed_gift_clicked_list",
            "game_info_get_strategies_clicked_list", "game_info_update_strategies_clicked_list",
            "game_info_removed_strategies_clicked_list"));

    private final JsWebView webView;

    public BrivoViaClientJSBridge(JsWebView webView) {
        this.webView = webView;
    }

    /**
     * A call of the page.
     *
     * @return what the action answers at once (JSON text), or "" when it answers through the
     * callback
     */
    @JavascriptInterface
    public String invoke(final String action, String argsJson) {
        H5LogConfig.log("invoke " + action + " " + argsJson);
        JSONObject parsed = CommonUtil.toJsonObject(argsJson);
        final JSONObject args = parsed == null ? new JSONObject() : parsed;
        final Environment environment = FrameworkContext.getInstance().getEnvironment();
        if (action == null || environment == null) {
            return "";
        }
        if ("getLocation".equals(action)) {
            JSONObject location = new JSONObject();
            Bundle answer = environment.sendMessageSync("location_get_location");
            if (answer != null && answer.getParcelable("location_info") != null) {
                new LocationListener(location).onResult(answer);
            }
            return location.toString();
        }
        // the page calls on its own thread; the app answers from the main thread
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(environment, action, args);
            }
        });
        return "";
    }

    /** Carries out an action answered through the page's callback. */
    void dispatch(Environment environment, String action, JSONObject args) {
        String callbackId = args.optString("callbackId");
        switch (action) {
            case "sendMessage":
                sendMessage(environment, args, callbackId);
                break;
            case "triggerEvent": {
                Bundle bundle = new Bundle();
                bundle.putString("event_type", args.optString("eventType"));
                bundle.putString("event_data", args.optString("eventData"));
                environment.sendNotification("base_biz_webview_event_triggered", bundle);
                break;
            }
            case "pay":
                startPay(webView, callbackId, args.optString("type"), args.optString("productName"),
                        args.optString("sceneId"), args.optString("buyDetail"), args.optDouble("payAmount", 0d),
                        args.optString("attachInfo"), args.optString("notifyUri"), args.optString("orderId"),
                        args.optBoolean("buyPreferential"));
                break;
            case "checkAuth":
                environment.sendMessageForResult("msg_account_check_need_auth", null,
                        new AuthCheckListener(webView, callbackId, args));
                break;
            case "followUser": {
                Bundle bundle = new Bundle();
                bundle.putLong("target_ucid", args.optLong("targetUcid"));
                environment.sendMessageForResult("sns_relationship_follow_user", bundle,
                        new FollowResultListener(args, webView, callbackId));
                break;
            }
            case "selectAlbumPictures": {
                Bundle bundle = new Bundle();
                bundle.putInt("max_count", args.optInt("maxCount", 1));
                environment.sendMessageForResult("msg_select_album_pictures", bundle, new AlbumListener(webView, args));
                break;
            }
            case "getInstallState": {
                Bundle bundle = new Bundle();
                bundle.putInt("game_id", args.optInt("gameId"));
                bundle.putString("pkg_name", args.optString("pkgName"));
                environment.sendMessageForResult("base_biz_get_install_state", bundle, new InstallStateListener(args, webView));
                break;
            }
            case "registerGiftNotify": {
                Bundle bundle = new Bundle();
                bundle.putInt("game_id", args.optInt("gameId"));
                environment.sendMessageForResult("gift_register_get_notify", bundle, new GiftNotifyListener(webView));
                break;
            }
            case "saveParams": {
                Bundle bundle = new Bundle();
                bundle.putString("params", args.toString());
                environment.sendMessageForResult("msg_save_h5_params", bundle, new ParamsListener(args, webView));
                break;
            }
            case "createGroup":
                createGroupChecked(environment, args, callbackId);
                break;
            case "checkGuildBind":
                environment.sendMessageForResult("guild_check_bind_mobile", null,
                        new GuildCallbackListener(webView, callbackId, args.optJSONObject("statInfo")));
                break;
            default:
                StatLogger.warn("js bridge: unknown action %s", action);
                callbackJS(webView, callbackId, false, "unknown action: " + action, null);
                break;
        }
    }

    /**
     * Sends the message the page names, with its params, when pages may send it; the answer goes
     * back to the page, under a loading dialog when the page asks for one.
     */
    private void sendMessage(Environment environment, JSONObject args, String callbackId) {
        String messageId = args.optString("messageId");
        if (TextUtils.isEmpty(messageId)) {
            callbackJS(webView, callbackId, false, "no messageId", null);
            return;
        }
        if (!PAGE_MESSAGES.contains(messageId)) {
            callbackJS(webView, callbackId, false, "message not allowed: " + messageId, null);
            return;
        }
        Bundle bundle = toBundle(args.optJSONObject("params"));
        if (args.optBoolean("showLoading")) {
            Activity activity = environment.getCurrentActivity();
            LoadingDialog dialog = activity == null ? null
                    : new LoadingDialog(activity, activity.getString(R.string.drop_down_list_footer_loading_text), true);
            environment.sendMessageForResult(messageId, bundle, new CallbackDialogListener(dialog, webView, callbackId));
        } else {
            environment.sendMessageForResult(messageId, bundle, new PlainResultListener(webView, callbackId));
        }
    }

    /** Asks how much contribution the user has left before the group is created. */
    private void createGroupChecked(Environment environment, JSONObject args, String callbackId) {
        Activity activity = environment.getCurrentActivity();
        if (activity == null) {
            callbackJS(webView, callbackId, false, "", null);
            return;
        }
        LoadingDialog dialog = new LoadingDialog(activity, activity.getString(R.string.drop_down_list_footer_loading_text), false);
        CommonUtil.showDialog(dialog);
        int gameId = args.optInt("gameId");
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", gameId);
        environment.sendMessageForResult("guild_get_remain_contribute", bundle,
                new CreateGroupListener(dialog, activity, args.optString("sceneId"), gameId, args.optInt("consumePrice"),
                        args.optInt("surplusAmount"), webView, callbackId, args.optLong("recycleTime"), args.optInt("recycleDiscount")));
    }

    /**
     * Creates the group once the remaining contribution is known: with enough contribution for its
     * price the group is created ("guild_create_group") and the page gets the scene id; otherwise
     * the user is told and the page gets a failure.
     */
    static void createGroup(int remainContribute, Activity activity, String sceneId, int gameId, int consumePrice,
                            int surplusAmount, JsWebView webView, String callbackId, long recycleTime, int recycleDiscount) {
        if (remainContribute < consumePrice) {
            CommonUtil.showToast(activity.getString(R.string.create_group_contribute_not_enough, consumePrice, remainContribute));
            callbackJS(webView, callbackId, false, "", null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("scene_id", sceneId);
        bundle.putInt("game_id", gameId);
        bundle.putInt("consume_price", consumePrice);
        bundle.putInt("surplus_amount", surplusAmount);
        bundle.putLong("recycle_time", recycleTime);
        bundle.putInt("recycle_discount", recycleDiscount);
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("guild_create_group", bundle,
                new SceneResultListener(webView, callbackId, sceneId));
    }

    /**
     * Asks for the payment of an order ("pay"); PayListener answers the page, and on failure hands
     * the same arguments on, so the payment can be started again.
     */
    static void startPay(WebView webView, String callbackId, String type, String productName, String sceneId,
                         String buyDetail, double payAmount, String attachInfo, String notifyUri, String orderId,
                         boolean buyPreferential) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("order_id", orderId);
        bundle.putString("product_name", productName);
        bundle.putDouble("pay_amount", payAmount);
        bundle.putString("attach_info", attachInfo);
        bundle.putString("notify_url", notifyUri);
        bundle.putString("scene_id", sceneId);
        bundle.putString("buy_detail", buyDetail);
        bundle.putBoolean("buy_preferential", buyPreferential);
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("pay", bundle,
                new PayListener(webView, callbackId, type, notifyUri, productName, sceneId, buyDetail, payAmount,
                        attachInfo, orderId, buyPreferential));
    }

    /**
     * The pictures the user picked, for the page: their addresses (a Uri's text, else the item's
     * text) in a JSON array.
     */
    static JSONArray toPictureJson(ArrayList<? extends Parcelable> pictures) {
        JSONArray array = new JSONArray();
        if (pictures != null) {
            for (Parcelable picture : pictures) {
                if (picture != null) {
                    array.put(picture instanceof Uri ? picture.toString() : String.valueOf(picture));
                }
            }
        }
        return array;
    }

    /**
     * Answers the page's callback: window.BrivoViaClientJSBridge.onCallback({"callbackId",
     * "result", "msg", "data"}); data may be a JSON object or array, text, or null. Nothing is
     * sent for a null view or an empty callback id.
     */
    public static void callbackJS(JsWebView webView, String callbackId, boolean result, String msg, Object data) {
        if (webView == null || TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("callbackId", callbackId);
            answer.put("result", result);
            answer.put("msg", msg == null ? "" : msg);
            answer.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            StatLogger.error(e);
            return;
        }
        webView.runScript("window." + JS_CALLBACK_OBJECT + " && window." + JS_CALLBACK_OBJECT + ".onCallback(" + answer + ");");
    }

    /** The page's params as a Bundle: text, numbers and booleans under their names. */
    static Bundle toBundle(JSONObject params) {
        Bundle bundle = new Bundle();
        if (params == null) {
            return bundle;
        }
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.opt(key);
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
