/*
 * Keeps a small per-game history of gift prompts and of app opens that came from a gift notice,
 * persisted as a JSON array in preferences. A single instance loads that array when first used,
 * and every public method is synchronized and rewrites the whole array after each change.
 * recordPrompt and recordNoticeOpen update the matching game's entry or append a new one, removing
 * the oldest entry when seven are held. toJsonList folds any pending notice open into the history
 * before exporting it with the current static sceneId.
 */
package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.gamemanager.home.index.model.pojo.GiftReceivePromptUserBehavior;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGiftReceivePrompt;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.notify.pojo.NotifyGiftItem;
import cn.brivovia.library.util.StringUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块管理类，用于记录用户的礼包戳点记录
 */
public final class GiftReceivePromptStore {
    /**
     * Entries are kept oldest first, so removeFirst drops the oldest; the limit of seven is
     * enforced only when recordPrompt or recordNoticeOpen append, not while loading.
     */
    private Deque<GiftReceivePromptUserBehavior> behaviors = new ArrayDeque<>(7);

    /**
     * Public and mutable; toJsonList copies its current value into every exported entry.
     */
    public static long sceneId = 1;

    /**
     * The holder class is loaded on the first getInstance call, so preferences are read at that
     * point and only once.
     */
    private static final class InstanceHolder {
        private static final GiftReceivePromptStore INSTANCE = new GiftReceivePromptStore();
    }

    public static final GiftReceivePromptStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Entries that parse to null are skipped, and malformed JSON stops loading while keeping the
     * entries read before it.
     */
    private GiftReceivePromptStore() {
        String giftStoreStr = AppEnvironment.getInstance().getPreferences().getString("gift_receive_prompt_user_behavior", "");
        if (!StringUtil.isEmpty(giftStoreStr)) {
            try {
                JSONArray jsonArray = new JSONArray(giftStoreStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    GiftReceivePromptUserBehavior behavior = GiftReceivePromptUserBehavior.parse(jsonArray.getJSONObject(i));
                    if (behavior != null) {
                        behaviors.add(behavior);
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }

    /**
     * 持久化行为到SP中，若有旧记录，则覆盖
     */
    private synchronized void save() {
        // When the deque is empty nothing is written, so any earlier stored value is left as it
        // was.
        if (!behaviors.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (GiftReceivePromptUserBehavior behavior : behaviors) {
                jsonArray.put(GiftReceivePromptUserBehavior.toJSONObject(behavior));
            }
            AppEnvironment.getInstance().getPreferences().putString("gift_receive_prompt_user_behavior", jsonArray.toString());
        }
    }

    /**
     * 用户行为
     *
     * @param gameId 游戏Id
     * @param action 用户行为
     * @return 是否记录成功
     */
    public final synchronized boolean updateAction(int gameId, GiftReceivePromptUserBehavior.Action action) {
        // Only an existing entry for the game is updated; an unknown game id adds nothing and
        // returns false.
        boolean record = false;
        for (GiftReceivePromptUserBehavior behavior : behaviors) {
            if (behavior.getId() == gameId) {
                behavior.setActionTime(System.currentTimeMillis());
                behavior.setAction(action);
                record = true;
                save();
                break;
            }
        }
        return record;
    }

    /**
     * 记录通过礼包通知打开app的记录
     *
     * @return 是否记录成功
     */
    public synchronized boolean recordNoticeOpen() {
        // Returns true only when a notice open was recorded; an expired notice is cleared and
        // returns false, and a notice that cannot be parsed is left in place.
        boolean has = false;
        String noticeStr = AppEnvironment.getInstance().getPreferences().getString("key_gift_notice", "");
        NotifyGiftItem item = null;

        if (!StringUtil.isEmpty(noticeStr)) {
            item = NotifyGiftItem.parse(noticeStr);
        }

        if (item != null) {
            // The open counts only within 86400000 ms, one day, of its time: an open two hours old
            // is recorded, while one from twenty-five hours ago is discarded.
            if (System.currentTimeMillis() - item.lastOpenTime < 86400000L) {
                for (GiftReceivePromptUserBehavior behavior : behaviors) {
                    if (behavior.getId() == item.gameId) {
                        // The recorded action time is the notice's open time, not the current
                        // time.
                        behavior.setActionTime(item.lastOpenTime);
                        behavior.setAction(GiftReceivePromptUserBehavior.Action.OPEN);
                        behavior.setMsgId(String.valueOf(item.lastSceneId));
                        save();
                        // The notice is cleared after a successful record, so a later call cannot
                        // record the same open again.
                        clearGiftNotice();
                        return true;
                    }
                }

                // At seven entries the oldest is removed before the new one is appended, which
                // keeps the size at seven.
                if (behaviors.size() == 7) {
                    behaviors.removeFirst();
                }
                GiftReceivePromptUserBehavior newBehavior = new GiftReceivePromptUserBehavior();
                newBehavior.setId(item.gameId);
                newBehavior.setMsgId(String.valueOf(item.lastSceneId));
                newBehavior.setActionTime(item.lastOpenTime);
                newBehavior.setAction(GiftReceivePromptUserBehavior.Action.OPEN);
                behaviors.add(newBehavior);
                save();
                clearGiftNotice();
                return true;
            } else {
                clearGiftNotice();
            }
        }

        return has;
    }

    /**
     * Whether the user already took up a gift prompt: a recorded game was opened from its gift
     * notice. The home page then drops further prompt panels.
     */
    public synchronized boolean isReceived() {
        for (GiftReceivePromptUserBehavior behavior : behaviors) {
            // A single OPEN entry is enough, whichever game it belongs to.
            if (behavior.getAction() == GiftReceivePromptUserBehavior.Action.OPEN) {
                return true;
            }
        }
        return false;
    }

    private static void clearGiftNotice() {
        // The empty string is what recordNoticeOpen treats as no pending notice.
        AppEnvironment.getInstance().getPreferences().putString("key_gift_notice", "");
    }

    /**
     * 记录收到游戏礼包提示的记录
     *
     * @param popupGiftModel 礼包实体
     */
    public final synchronized void recordPrompt(PanelGiftReceivePrompt popupGiftModel) {
        if (popupGiftModel == null) {
            return;
        }
        // An existing entry for the game gets the new scene id and message time, while its action
        // and action time are left as they were.
        for (GiftReceivePromptUserBehavior behavior : behaviors) {
            if (behavior.getId() == popupGiftModel.getGameId()) {
                behavior.setId(popupGiftModel.getGameId());
                behavior.setMsgId(String.valueOf(popupGiftModel.getSceneId()));
                behavior.setMsgReceiveTime(popupGiftModel.getMsgTime());
                save();
                return;
            }
        }

        // As in recordNoticeOpen, the oldest entry is removed so the history never grows past
        // seven here.
        if (behaviors.size() == 7) {
            behaviors.removeFirst();
        }
        GiftReceivePromptUserBehavior newBehavior = new GiftReceivePromptUserBehavior();
        newBehavior.setId(popupGiftModel.getGameId());
        newBehavior.setMsgId(String.valueOf(popupGiftModel.getSceneId()));
        newBehavior.setMsgReceiveTime(popupGiftModel.getMsgTime());
        behaviors.add(newBehavior);
        save();
    }

    /**
     * 转化为Json对象集合，无记录时返回null
     *
     * @return Json对象集合
     */
    public synchronized final List<JSONObject> toJsonList() {
        // Called first so that a pending notice open appears in the exported list and the stored
        // notice is consumed.
        recordNoticeOpen();
        if (!behaviors.isEmpty()) {
            List<JSONObject> list = new ArrayList<>();
            for (GiftReceivePromptUserBehavior behavior : behaviors) {
                JSONObject behaviorJson = GiftReceivePromptUserBehavior.toJSONObject(behavior);
                try {
                    // A failed put is ignored, and the entry is still exported without sceneId.
                    behaviorJson.put("sceneId", sceneId);
                } catch (JSONException ignore) {
                }
                list.add(behaviorJson);
            }
            return list;
        }
        return null;
    }
}
