/*
 * Handles two bridge messages off the caller's thread. onMessage runs the matching static method
 * in a NETWORK task; that method makes a blocking request, and the answer Bundle is posted to the
 * listener through TaskScheduler.post. Every path returns a Bundle with result, msg and json_data,
 * built by answer, so a failure reaches the page as result false with the exception's message.
 * Listing a game's gifts also stores reminders through the notification DAO and, when any were
 * stored, starts the push service.
 */
package cn.brivovia.gamemanager.game.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gift.operation.GetGiftOperation;
import cn.brivovia.gamemanager.game.gift.operation.GiftListBookedOperation;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotification;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationDao;
import cn.brivovia.gamemanager.game.netgame.notification.NotificationScheduler;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.hybird.api.bridge.data.BridgeParams;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.UrlBuilder;
import cn.brivovia.modules.account.AccountManager2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The gift messages the gift pages send through the JS bridge (sendMessage), answered as the
 * bridge reads them: "result", "msg" and "json_data".
 * <ul>
 * <li>"gift_get_gift" {sceneId, captcha, captchaKey, installType, roleInfo, dataGram,
 * challengeData}: the signed-in account claims the gift (GetGiftOperation); json_data is the
 * claim, with the gift's code;</li>
 * <li>"gift_list_booked" {gameId}: the game's gifts (GiftListBookedOperation), json_data
 * {"list"}; each gift that opens later is kept as a net-game reminder (alarm type 0, the gift's
 * id as target) for its opening time, which the push service's alarm shows.</li>
 * </ul>
 */
@MessageBinding(messages = {"gift_get_gift", "gift_list_booked"})
public class GiftController extends BaseMessageHandler {

    @Override
    public void onMessage(final String messageId, final Bundle bundle, final IResultListener listener) {
        TaskScheduler.execute(new BaseTask("GiftController[" + messageId + "]", EventType.NETWORK) {
            @Override
            public void run() {
                // Any message other than gift_get_gift is handled as gift_list_booked.
                final Bundle answer = "gift_get_gift".equals(messageId) ? getGift(bundle) : listBooked(bundle);
                // The request still runs when there is no listener; only its answer is dropped.
                if (listener != null) {
                    TaskScheduler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(answer);
                        }
                    });
                }
            }
        });
    }

    static Bundle getGift(Bundle params) {
        Request request = new Request();
        request.setRequestPath("/api/user.gift.getGift");
        // the page may send the gift's id as a number or as text
        request.put("sceneId", String.valueOf(params.get("sceneId")));
        // Missing captcha fields default to empty strings, while the string fields below pass null
        // when absent.
        request.put("captcha", params.getString("captcha", ""));
        request.put("captchaKey", params.getString("captchaKey", ""));
        // installType reads 0 when absent.
        request.put("installType", params.getInt("installType"));
        request.put("roleInfo", params.getString("roleInfo"));
        request.put("dataGram", params.getString("dataGram"));
        request.put("challengeData", params.getString("challengeData"));
        request.put("imei", "");
        try {
            Context context = AppEnv.getInstance().getContext();
            // The operation's data string is parsed as the server's JSON envelope. checkResult and
            // getStateMsg then give result and msg, and the data part, if present, is passed on as
            // its JSON text.
            Result result = new Result(new JSONObject(new GetGiftOperation().execute(context, request).getString("data")));
            Object data = result.getData();
            return answer(result.checkResult(), result.getStateMsg(), data == null ? null : data.toString());
        } catch (Exception e) {
            StatLogger.warn(e);
            return answer(false, e.getMessage(), null);
        }
    }

    static Bundle listBooked(Bundle params) {
        // A missing game id reads as 0 and is still sent.
        int gameId = params.getInt(BridgeParams.GAME_ID);
        Request request = new Request();
        request.setRequestPath("/api/game.gift.listByGameId");
        request.put(BridgeParams.GAME_ID, gameId);
        try {
            Context context = AppEnv.getInstance().getContext();
            // An absent giftDetail reads as an empty array, so no reminders are kept.
            JSONArray gifts = new JSONArray(new GiftListBookedOperation().execute(context, request).getString("giftDetail", "[]"));
            // The push service is started only when at least one reminder was stored, with the
            // action for gift opening times.
            if (remindOpenings(gameId, gifts) > 0) {
                context.startService(new Intent(context, NotificationsPushService.class)
                        .setAction(NotificationsPushService.NOTIFICATION_TO_NETGAMEGIFTTIME_TYPE));
            }
            // The whole array goes back unfiltered under "list", gifts already open included.
            return answer(true, "", new JSONObject().put("list", gifts).toString());
        } catch (Exception e) {
            StatLogger.warn(e);
            return answer(false, e.getMessage(), null);
        }
    }

    /** Keeps a reminder of each gift that opens later, in place of an older one; how many. */
    static int remindOpenings(int gameId, JSONArray gifts) {
        NetGameNotificationDao dao = NotificationScheduler.getNotificationDao();
        int kept = 0;
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject gift = gifts.optJSONObject(i);
            // startTime is compared in milliseconds with the current time: a gift opening one
            // second from now is kept, while one at or before now is skipped, as are entries that
            // are not objects.
            if (gift == null || gift.optLong("startTime") <= System.currentTimeMillis()) {
                continue;
            }
            NetGameNotification reminder = new NetGameNotification();
            reminder.gameId = gameId;
            reminder.targetId = gift.optLong("giftId");
            reminder.alarmType = 0;
            reminder.title = gift.optString("name");
            reminder.content = gift.optString("name");
            reminder.alarmTime = gift.optLong("startTime");
            // The reminder's URL is the gift's detail page, built from the gift id.
            reminder.url = UrlBuilder.build("/gift/detail.html", "", "", null, null, String.valueOf(reminder.targetId));
            reminder.ucId = AccountManager2.getUserId();
            // Deleting any type-0 reminder for the same gift first means that listing the same
            // gifts twice leaves one reminder each, not two.
            dao.deleteAlarmByTargetId(reminder.targetId, 0);
            // Only rows the DAO reports as inserted are counted.
            if (dao.insert(reminder) > 0) {
                kept++;
            }
        }
        return kept;
    }

    private static Bundle answer(boolean result, String msg, String json) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        // A null message becomes an empty string; json_data may stay null.
        bundle.putString("msg", msg == null ? "" : msg);
        bundle.putString("json_data", json);
        return bundle;
    }
}
