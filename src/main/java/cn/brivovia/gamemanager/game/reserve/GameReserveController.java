/*
 * Handles game reservation through four framework messages. Static helpers pack arguments into
 * Bundles and send them; onMessage unpacks each one and dispatches it. Logged-in reservations go
 * to SupremeReserveRequest with ReserveGameCallback. Phone reservations without login go to
 * ReserveGameRequest with ReserveUnLoginCallback, which saves the game id in preferences. Status
 * queries use ReserveStatusRequest when logged in and read those saved ids otherwise. Every
 * outcome reaches the caller's IResultListener as a Bundle built by notifyResult or
 * notifyReserveStatus, and success paths end in the dialogs built by showReserveSuccessTips or
 * showReserveSuccessDialog.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.gamedetail.request.SupremeReserveRequest;
import cn.brivovia.gamemanager.game.mygame.InterestedGameTable;
import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.gamemanager.game.reserve.request.ReserveGameRequest;
import cn.brivovia.gamemanager.game.reserve.ui.PhoneReserveDialog;
import cn.brivovia.gamemanager.game.reserve.ui.PhoneReserveSuccessDialog;
import cn.brivovia.gamemanager.home.index.model.request.ReserveStatusRequest;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView.DialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog.PopupBuilder;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog.PopupGravity;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The four bound ids are exactly the branches of onMessage; each static sender below targets one
 * of them.
 */
@MessageBinding(messages = {"msg_reserve_game_intent", "msg_reserve_game", "msg_get_game_reserve_status", "msg_reserve_game_un_login"})
public class GameReserveController extends BaseMessageHandler {
    // With a null listener nothing happens. A null list is replaced by an empty one, so the result
    // Bundle always carries a list under bundle_game_reserve_list, the key that
    // fetchReserveStatusSync and the login flows read back.
    static void notifyReserveStatus(ArrayList<GameReserveStatus> reserveStatusList, IResultListener iResultListener) {
        if (iResultListener != null) {
            if (reserveStatusList == null) {
                reserveStatusList = new ArrayList<>();
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("bundle_game_reserve_list", reserveStatusList);
            iResultListener.onResult(bundle);
        }
    }

    // Sets status 2, the value onMessage reports for games that are not reserved, on every wrapped
    // game that already has a Reserve; games whose reserve is null are left untouched.
    public static void markNotReserved(List<DownLoadItemDataWrapper> list) {
        for (DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            if (downLoadItemDataWrapper.getGame().reserve != null) {
                downLoadItemDataWrapper.getGame().reserve.status = 2;
            }
        }
    }

    // When logged in, this asks for the status of all given games and blocks the calling thread
    // until the listener has run, updating each matching Game's reserve.status in place. When
    // logged out it returns at once and changes nothing.
    public static void fetchReserveStatusSync(final List<Game> list) {
        if (AccountManager2.getInstance().isLogin()) {
            ArrayList<Integer> gameIds = new ArrayList<>();
            for (Game game : list) {
                gameIds.add(Integer.valueOf(game.getGameId()));
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("gameIds", gameIds);
            // A count of one is enough because onResult counts down exactly once on either of its
            // exits, which releases await below.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", bundle, new IResultListener() {
                @Override
                public final void onResult(Bundle bundle) {
                    ArrayList parcelableArrayList = bundle.getParcelableArrayList("bundle_game_reserve_list");
                    // A missing or empty answer leaves every game as it was, but the latch must
                    // still be released or the caller would wait forever.
                    if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
                        countDownLatch.countDown();
                        return;
                    }
                    // Each game is compared with each returned entry. For games [5, 7] and entries
                    // [{7, 1}], game 7 gets a Reserve (created if null) with status 1, and game 5
                    // keeps its previous reserve.
                    for (int i = 0; i < list.size(); i++) {
                        Game game = (Game) list.get(i);
                        for (GameReserveStatus gameReserveStatus : (ArrayList<GameReserveStatus>) parcelableArrayList) {
                            if (game.getGameId() == gameReserveStatus.gameId) {
                                if (game.reserve == null) {
                                    game.reserve = new Reserve();
                                }
                                game.reserve.status = gameReserveStatus.status;
                            }
                        }
                    }
                    countDownLatch.countDown();
                }
            });
            // An interrupt ends the wait early and the method returns; the listener can still
            // update the games afterwards on its own thread.
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
            }
        }
    }

    // Unwraps the games and delegates, so this call blocks in the same way as
    // fetchReserveStatusSync.
    public static void fetchReserveStatus(List<DownLoadItemDataWrapper> list) {
        List<Game> games = new ArrayList<>();
        for (DownLoadItemDataWrapper downLoadItemDataWrapper : list) {
            games.add(downLoadItemDataWrapper.getGame());
        }
        fetchReserveStatusSync(games);
    }

    // Records the btn_bookgame stat unless from is empty or equals xqy_xq_wxdl, then starts the
    // login-aware flow in onMessage's msg_reserve_game_intent branch.
    public static void sendReserveIntent(final int gameId, final boolean needPhone, final String from, IResultListener iResultListener) {
        if (!TextUtils.isEmpty(from) && !"xqy_xq_wxdl".equals(from)) {
            StatAggregator.getInstance().recordThreeFields("btn_bookgame", from, String.valueOf(gameId));
        }
        // The keys gameId, bool (needPhone) and from must match what the intent branch of
        // onMessage reads.
        Bundle bundle = new ArgsBuilder().put("gameId", gameId).put("bool", needPhone).put("from", from).bundle;
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_reserve_game_intent", bundle, iResultListener);
    }

    // forceNoPhone travels as bundle_force_no_phone; when it is true together with needPhone,
    // onMessage skips both the phone pattern check and PhoneReserveDialog.
    public static void sendReserveGame(int gameId, String phoneNumber, boolean needPhone, boolean forceNoPhone, String from, IResultListener iResultListener) {
        Bundle bundle = new ArgsBuilder().put("gameId", gameId).put("bundle_phoneNumber", phoneNumber).put("bool", needPhone).put("bundle_force_no_phone", forceNoPhone).put("from", from).bundle;
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_reserve_game", bundle, iResultListener);
    }

    // The boolean parameter has no effect. The call always requests a phone reservation without
    // forcing, so a number that fails the pattern opens PhoneReserveDialog instead of reaching the
    // server.
    public static void reserveGameByPhone(int gameId, String phoneNumber, String from, boolean ignoredFlag, IResultListener iResultListener) {
        sendReserveGame(gameId, phoneNumber, true, false, from, iResultListener);
    }

    // Only the game id and phone number are sent; the handler rejects a zero id or an empty number
    // before any request is made.
    public static void reserveGameUnLogin(int gameId, String phoneNumber, IResultListener iResultListener) {
        Bundle bundle = new ArgsBuilder().put("gameId", gameId).put("bundle_phoneNumber", phoneNumber).bundle;
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_reserve_game_un_login", bundle, iResultListener);
    }

    @Override
    public final void onMessage(String messageId, final Bundle bundle, final IResultListener iResultListener) {
        String signInType;
        if ("msg_reserve_game".equals(messageId)) {
            final int gameId = bundle.getInt("gameId");
            String phoneNumber = bundle.getString("bundle_phoneNumber");
            boolean needPhone = bundle.getBoolean("bool");
            boolean forceNoPhone = bundle.getBoolean("bundle_force_no_phone");
            String from = bundle.getString("from");
            // needPhone false goes straight to the server. needPhone with forceNoPhone sends
            // whatever number was given, even an empty one. Otherwise a number matching the
            // pattern is sent, and any other number opens PhoneReserveDialog. The listener travels
            // as "callback" so the dialog can report the outcome.
            if (needPhone) {
                if (!forceNoPhone) {
                    if (CommonUtil.isPhoneMatch(phoneNumber, CommonUtil.getPhonePattern())) {
                        reserveGameOnServer(gameId, true, phoneNumber, from, iResultListener);
                        return;
                    } else {
                        FrameworkContext.getInstance().getEnvironment().showDialog(PhoneReserveDialog.class.getName(), new ArgsBuilder().put("game_id", gameId).put("from", from).put("callback", iResultListener).bundle);
                        return;
                    }
                }
                reserveGameOnServer(gameId, true, phoneNumber, from, iResultListener);
                return;
            }
            reserveGameOnServer(gameId, false, phoneNumber, from, iResultListener);
        } else if ("msg_get_game_reserve_status".equals(messageId)) {
            ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList("gameIds");
            if (AccountManager2.getInstance().isLogin()) {
                // ReserveStatusCallback forwards the server's list to iResultListener through
                // notifyReserveStatus.
                NetRequestManager.getInstance().sendRequest(new ReserveStatusRequest(integerArrayList), new ReserveStatusCallback(this, iResultListener));
            } else {
                ArrayList<GameReserveStatus> reserveStatusList;
                // When logged out, the answer is built synchronously from the ids saved by
                // ReserveUnLoginCallback. Status is 1 when the id's text occurs in the saved string
                // as a whole number, otherwise 2. A null or empty id list yields an empty result.
                if (integerArrayList != null && !integerArrayList.isEmpty()) {
                    // locally stored ids of games reserved without login
                    String reservedGameIds = AppEnvironment.getInstance().getPreferences().getString("prefs_key_reserve_game_id", "");
                    reserveStatusList = new ArrayList<>();
                    for (Integer num : integerArrayList) {
                        GameReserveStatus gameReserveStatus = new GameReserveStatus();
                        gameReserveStatus.gameId = num.intValue();
                        gameReserveStatus.status = containsWholeId(reservedGameIds, String.valueOf(num)) ? 1 : 2;
                        reserveStatusList.add(gameReserveStatus);
                    }
                } else {
                    reserveStatusList = new ArrayList<>();
                }
                // Here the listener is called directly from onMessage, with no network request in
                // between.
                notifyReserveStatus(reserveStatusList, iResultListener);
            }
        } else if ("msg_reserve_game_un_login".equals(messageId)) {
            int gameId = bundle.getInt("gameId");
            String phoneNumber = bundle.getString("bundle_phoneNumber");
            // Either bad input is reported as a failure with a fixed message and no request.
            if (gameId == 0 || TextUtils.isEmpty(phoneNumber)) {
                notifyResult(false, "gameId\u6216\u8005\u624b\u673a\u53f7\u975e\u6cd5", iResultListener);
                return;
            }
            // The callback keeps gameId so that on success it can announce the id and append it to
            // the preference read by the logged-out status branch above.
            ReserveUnLoginCallback reserveUnLoginCallback = new ReserveUnLoginCallback(this, iResultListener, gameId);
            NetRequestManager.getInstance().sendRequest(new ReserveGameRequest(gameId, phoneNumber, reserveUnLoginCallback), reserveUnLoginCallback);
        } else if ("msg_reserve_game_intent".equals(messageId)) {
            final int gameId = bundle.getInt("gameId");
            final boolean needPhone = bundle.getBoolean("bool");
            final String from = bundle.getString("from");
            // The xqy_xq_wxdl source has its own flow. With needPhone and no login it shows
            // PhoneReserveDialog instead of a login, and with login it reserves with a phone.
            // Without needPhone it logs in if needed and then reserves with needPhone false.
            if ("xqy_xq_wxdl".equals(from)) {
                if (needPhone) {
                    if (!AccountManager2.getInstance().isLogin()) {
                        FrameworkContext.getInstance().getEnvironment().showDialog(PhoneReserveDialog.class.getName(), new ArgsBuilder().put("game_id", gameId).put("from", "xqy_xq_wxdl").put("callback", iResultListener).bundle);
                    } else {
                        reserveGame(true, gameId, from, iResultListener);
                    }
                } else if (!AccountManager2.getInstance().isLogin()) {
                    StatAggregator.getInstance().recordFourFields("btn_signindialog", from, String.valueOf(gameId), "ucid");
                    Bundle loginBundle = new Bundle();
                    loginBundle.putInt("login_callback_style", 1);
                    // The login outcome arrives as the boolean "result". A false result ends this
                    // flow without calling iResultListener.
                    FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", loginBundle, new IResultListener() {
                        @Override
                        public final void onResult(Bundle bundle) {
                            boolean loggedIn = bundle.getBoolean("result");
                            if (loggedIn) {
                                StatAggregator.getInstance().recordFourFields("signinsuccess", from, String.valueOf(gameId), "ucid");
                                ArrayList<Integer> gameIds = new ArrayList<>();
                                gameIds.add(Integer.valueOf(gameId));
                                Bundle statusBundle = new Bundle();
                                statusBundle.putIntegerArrayList("gameIds", gameIds);
                                // After login, the status of this one game is checked first, so a
                                // game that is already reserved (status 1) is not reserved again.
                                // In that case iResultListener is never called.
                                FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", statusBundle, new IResultListener() {
                                    @Override
                                    public final void onResult(Bundle statusResult) {
                                        ArrayList parcelableArrayList = statusResult.getParcelableArrayList("bundle_game_reserve_list");
                                        if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
                                            GameReserveController.reserveGame(false, gameId, from, iResultListener);
                                        } else if (((GameReserveStatus) parcelableArrayList.get(0)).status == 1) {
                                            // already reserved
                                        } else {
                                            GameReserveController.reserveGame(false, gameId, from, iResultListener);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    reserveGame(false, gameId, from, iResultListener);
                }
            } else if (AccountManager2.getInstance().isLogin()) {
                reserveGame(needPhone, gameId, from, iResultListener);
            } else {
                // The sign-in dialog stat is tagged phone or ucid according to needPhone; the
                // signinsuccess stat below uses the same rule.
                StatAggregator statAggregator = StatAggregator.getInstance();
                if (needPhone) {
                    signInType = "phone";
                } else {
                    signInType = "ucid";
                }
                statAggregator.recordFourFields("btn_signindialog", from, String.valueOf(gameId), signInType);
                Bundle loginBundle = new Bundle();
                loginBundle.putInt("login_callback_style", 1);
                // Same login-then-check sequence as the xqy_xq_wxdl branch, except that needPhone
                // is passed through to reserveGame instead of being forced to false.
                FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", loginBundle, new IResultListener() {
                    @Override
                    public final void onResult(Bundle loginResult) {
                        String successType;
                        boolean loggedIn = loginResult.getBoolean("result");
                        if (loggedIn) {
                            StatAggregator successAggregator = StatAggregator.getInstance();
                            if (needPhone) {
                                successType = "phone";
                            } else {
                                successType = "ucid";
                            }
                            successAggregator.recordFourFields("signinsuccess", from, String.valueOf(gameId), successType);
                            ArrayList<Integer> gameIds = new ArrayList<>();
                            gameIds.add(Integer.valueOf(gameId));
                            Bundle statusBundle = new Bundle();
                            statusBundle.putIntegerArrayList("gameIds", gameIds);
                            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", statusBundle, new IResultListener() {
                                @Override
                                public final void onResult(Bundle statusResult) {
                                    ArrayList parcelableArrayList = statusResult.getParcelableArrayList("bundle_game_reserve_list");
                                    if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
                                        GameReserveController.reserveGame(needPhone, gameId, from, iResultListener);
                                    } else if (((GameReserveStatus) parcelableArrayList.get(0)).status == 1) {
                                        // already reserved
                                    } else {
                                        GameReserveController.reserveGame(needPhone, gameId, from, iResultListener);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    // Matches id only when no digit touches it on either side. For ids "12`345", id "34" is found
    // at index 3, but the next character '5' is a digit, so it fails and returns false. Id "345"
    // starts after '`' and ends at the string's end, so it returns true.
    private static boolean containsWholeId(String ids, String id) {
        int start = ids.indexOf(id);
        while (start >= 0) {
            int end = start + id.length();
            boolean startOk = start == 0 || !Character.isDigit(ids.charAt(start - 1));
            boolean endOk = end == ids.length() || !Character.isDigit(ids.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // Searching again from start + 1, not from end, also checks occurrences that overlap
            // the rejected one.
            start = ids.indexOf(id, start + 1);
        }
        return false;
    }

    // Always sends needPhone true with forceNoPhone true, so onMessage goes straight to the
    // server. It uses the account's phone when it matches the pattern and an empty number
    // otherwise; the needPhone parameter is not read.
    public static void reserveWithAccountPhone(boolean needPhone, int gameId, String from, IResultListener iResultListener) {
        AccountManager2.getInstance();
        String phoneNumber = AccountManager2.getPhoneNumber();
        if (CommonUtil.isPhoneMatch(phoneNumber, CommonUtil.getPhonePattern())) {
            sendReserveGame(gameId, phoneNumber, true, true, from, iResultListener);
        } else {
            sendReserveGame(gameId, "", true, true, from, iResultListener);
        }
    }

    // Passes an empty number without forcing. With needPhone true, that empty number goes through
    // onMessage's pattern check.
    static void reserveGame(boolean needPhone, int gameId, String from, IResultListener iResultListener) {
        sendReserveGame(gameId, "", needPhone, false, from, iResultListener);
    }

    // A zero id is refused locally with a toast and a failure carrying an empty message.
    // hasPhoneNumber records whether a non-empty number was sent, and together with needPhone it
    // later selects the success tip text.
    private void reserveGameOnServer(int gameId, boolean needPhone, String phoneNumber, String from, IResultListener iResultListener) {
        if (gameId == 0) {
            CommonUtil.showToast("\u9884\u7ea6\u5931\u8d25\uff0c\u65e0\u6548\u7684gameId");
            notifyResult(false, "", iResultListener);
            return;
        }
        boolean hasPhoneNumber = false;
        if (!TextUtils.isEmpty(phoneNumber)) {
            hasPhoneNumber = true;
        }
        ReserveGameCallback reserveGameCallback = new ReserveGameCallback(this, iResultListener, from, gameId, needPhone, hasPhoneNumber);
        NetRequestManager.getInstance().sendRequest(new SupremeReserveRequest(gameId, phoneNumber, reserveGameCallback), reserveGameCallback);
    }

    // The keys bundle_param_is_success and msgs are the same keys the request callbacks read from
    // the server response, so callers see one shape; a null listener is skipped.
    static void notifyResult(boolean success, String message, IResultListener iResultListener) {
        if (iResultListener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_param_is_success", success);
            bundle.putString("msgs", message);
            iResultListener.onResult(bundle);
        }
    }

    // Shows the success dialog with no arguments; ReserveUnLoginCallback uses it when the response
    // has no ucid.
    public static void showReserveSuccessDialog() {
        FrameworkContext.getInstance().getEnvironment().showDialog(PhoneReserveSuccessDialog.class.getName(), null);
    }

    // Builds a centered popup in the current activity with title, tip text, two buttons and a
    // checkbox that starts checked. Clicks go to ReserveTipsPopupListener, which receives gameId
    // and the builder.
    public static void showReserveSuccessTips(final int gameId, final boolean hasPhoneNumber, final boolean needPhone) {
        Activity currentActivity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        Context brivoviaContext = BrivoViaClientApplication.getInstance();
        DialogBuilder dialogBuilder = new DialogBuilder(currentActivity);
        // needPhone with a number gives reserve_tips_phone, needPhone without one gives
        // reserve_tips_ucid, and needPhone false gives reserve_tips whatever hasPhoneNumber is.
        int tipsResId = needPhone ? hasPhoneNumber ? R.string.reserve_tips_phone : R.string.reserve_tips_ucid : R.string.reserve_tips;
        DialogBuilder configuredBuilder = dialogBuilder.setTitle(BrivoViaClientApplication.getInstance().getResources().getString(R.string.reserve_success)).setMessage(brivoviaContext.getString(tipsResId)).setRightButtonText(brivoviaContext.getString(R.string.known)).setLeftButtonText(brivoviaContext.getString(R.string.check_reserve_games)).setHasCheckBox(true).setCheckBoxText(brivoviaContext.getString(R.string.wifi_auto_download));
        // The checkbox is restyled only if the built view contains cb_wifi_tips; otherwise it
        // keeps its default drawable.
        CheckBox checkBox = (CheckBox) configuredBuilder.rootView.findViewById(R.id.cb_wifi_tips);
        if (checkBox != null) {
            checkBox.setButtonDrawable(R.drawable.bbs_btn_multiple_checkbox_selector);
        }
        configuredBuilder.setCheckBoxChecked(true);
        PopupBuilder popupBuilder = new PopupBuilder<>(currentActivity);
        popupBuilder.contentView = dialogBuilder.build();
        popupBuilder.canceledOnTouchOutside = true;
        popupBuilder.focusable = true;
        popupBuilder.clickListener = new ReserveTipsPopupListener(gameId, dialogBuilder);
        popupBuilder.gravity = PopupGravity.CENTER;
        // Side margins are 32dp each, converted to pixels for the current screen density.
        int leftMargin = CommonUtil.dpToPx(BrivoViaClientApplication.getInstance(), 32.0f);
        int rightMargin = CommonUtil.dpToPx(BrivoViaClientApplication.getInstance(), 32.0f);
        popupBuilder.leftMargin = leftMargin;
        popupBuilder.topMargin = -1;
        popupBuilder.rightMargin = rightMargin;
        popupBuilder.bottomMargin = -1;
        popupBuilder.build().show();
    }

    // Runs only for a nonzero user id. It records the stat, adds the game to the interested-game
    // table unless it is already there, marks it followed, and broadcasts
    // base_biz_follow_state_change.
    public static void followGameAfterReserve(String gameName, String logourl, String packageName, int gameId, String from) {
        AccountManager2.getInstance();
        int ucId = AccountManager2.getUserId();
        if (ucId != 0) {
            StatAggregator.getInstance().recordThreeFields("bookonlinegamesuccess", from, String.valueOf(gameId));
            InterestedGame interestedGame = new InterestedGame();
            interestedGame.gameName = gameName;
            interestedGame.summary = BrivoViaClientApplication.getInstance().getResources().getString(R.string.interested_game_no_summary);
            interestedGame.logourl = logourl;
            interestedGame.gameId = gameId;
            interestedGame.packageName = packageName;
            interestedGame.ucId = ucId;
            InterestedGameTable interestedGameTable = MyGameManager.getInstance().getInterestedGameTable();
            // The table is queried by user id and game id as strings; an insert happens only when
            // no row exists, so repeated calls keep one row per user and game.
            if (interestedGameTable.query(interestedGame.ucId + "", interestedGame.gameId + "").size() == 0) {
                interestedGame.createTime = System.currentTimeMillis();
                if (interestedGame.ucId != 0) {
                    interestedGameTable.insert(interestedGame);
                }
            } else {
                StatLogger.debug("Interest#already has this game in interested game table# gameId:" + interestedGame.gameId);
            }
            // updateFollowState's result is sent as its string form under follow_game_array.
            String followGameArray = MyGameManager.updateFollowState(gameId, packageName, true).toString();
            Bundle bundle = new Bundle();
            bundle.putString("follow_game_array", followGameArray);
            FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_follow_state_change", bundle));
        }
    }
}
