/*
 * Handles subscribe, force-subscribe and unsubscribe messages for a game passed as "game_info",
 * with an optional "statInfo". A signed-out or guest user who subscribes is asked to log in
 * through "msg_account_login", and SubscribeLoginListener resumes the request. Signed-in users go
 * straight to forceSubscribe, which posts "subscribing_game" and asks MyGameManager to follow the
 * game. Unsubscribing first shows a confirm dialog whose clicks go to SubscribeDialogListener. The
 * follow and unfollow calls get SubscribeCallback and UnsubscribeCallback to receive their
 * outcomes.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.MyGameManager;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;

@MessageBinding(messages = {"subscribe_game", "un_subscribe_game", "subscribe_game_force"})
@NotificationBinding(notifications = "subscribing_game")
public class SubscribeController extends BaseMessageHandler {
    // Cancels the subscription of a game; signed-in users are unsubscribed through the server.
    static void unsubscribe(SubscribeController controller, Game game) {
        int _gameId = game.getGameId();
        String _packageName = game.getPackageName();
        // A signed-in, non-guest user sees a "cancelling" progress notification tagged with the
        // game id before the server unfollow starts; the callback gets both the controller and the
        // game.
        if (AccountManager2.getInstance().isLogin() && !AccountManager2.isGuest()) {
            Bundle subscribeCancelingBundle = new Bundle();
            subscribeCancelingBundle.putString("text", BrivoViaClientApplication.getInstance().getResources().getString(R.string.subscribe_cancelling));
            subscribeCancelingBundle.putInt("game_id", _gameId);
            controller.sendNotification("subscribing_game", subscribeCancelingBundle);
            MyGameManager.getInstance().unfollowGame(BrivoViaClientApplication.getInstance(), _gameId, true, new UnsubscribeCallback(controller, game));
            return;
        }
        if (AccountManager2.getInstance().isLogin() && !AccountManager2.isGuest()) {
            StatAggregator.getInstance().recordFourFields("btn_signindialog", "gz", "", "");
            Bundle commentLoginBundle = new Bundle();
            commentLoginBundle.putInt("login_from", 1);
            commentLoginBundle.putString("title", BrivoViaClientApplication.getInstance().getResources().getString(R.string.login));
            commentLoginBundle.putString("content", BrivoViaClientApplication.getInstance().getResources().getString(R.string.subscribe_login_notice));
            commentLoginBundle.putString("type", "floatview");
            commentLoginBundle.putInt("login_callback_style", 1);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", commentLoginBundle, new SubscribeAccountListener(controller, game));
            return;
        }
        // This line is reached whenever the user is not logged in or is a guest. The game is
        // removed through removeFollowedGame by id and package, with no progress notification, and
        // success is shown at once.
        MyGameManager.getInstance().removeFollowedGame(BrivoViaClientApplication.getInstance(), _gameId, _packageName, true);
        CommonUtil.showToast(R.string.unsubscribe_success);
    }

    @Override
    public final void onMessage(String msg, Bundle bundle, IResultListener resultListener) {
        // The stat info may be absent and is then passed on as null; a missing game makes every
        // message a no-op.
        Game gameInfo = (Game) bundle.getParcelable("game_info");
        StatInfo statInfo = (StatInfo) bundle.getParcelable("statInfo");
        if (gameInfo != null) {
            if ("un_subscribe_game".equals(msg)) {
                Activity currentActivity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
                // Without a current activity no confirm dialog appears, but the cancel stat is
                // still recorded below.
                if (currentActivity != null) {
                    DialogContentView.DialogBuilder dialogBuilder = new DialogContentView.DialogBuilder(currentActivity);
                    dialogBuilder.setTitle(currentActivity.getResources().getString(R.string.text_cancel_subscribing)).setMessage(currentActivity.getString(R.string.unfollow_comfirm_notice)).setLeftButtonVisible(true).setLeftButtonText(currentActivity.getString(R.string.close)).setRightButtonVisible(true).setRightButtonText(currentActivity.getString(R.string.sure));
                    PopupDialog.PopupBuilder popupBuilder = new PopupDialog.PopupBuilder<>(currentActivity);
                    popupBuilder.contentView = dialogBuilder.build();
                    popupBuilder.cancelable = true;
                    popupBuilder.canceledOnTouchOutside = true;
                    popupBuilder.animationEnabled = false;
                    // The dialog's button clicks go to SubscribeDialogListener with this
                    // controller and the game; this handler itself does not unsubscribe.
                    popupBuilder.clickListener = new SubscribeDialogListener(this, gameInfo);
                    popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
                    popupBuilder.build().show();
                }
                BehaviorStat.getInstance().addDowhatStat("游戏取消订阅", new String[0]);
            } else if ("subscribe_game".equals(msg)) {
                // The behavior stat is recorded after subscribe returns, whether or not a login
                // prompt was opened.
                subscribe(gameInfo, statInfo);
                BehaviorStat.getInstance().addDowhatStat("游戏订阅", new String[0]);
            } else if ("subscribe_game_force".equals(msg)) {
                // The force path skips the login check and records no behavior stat.
                forceSubscribe(gameInfo, statInfo);
            }
        }
    }

    // Subscribes at once for a signed-in, non-guest user. Otherwise it opens a floating login
    // prompt whose stat source is "gz". After a successful login, SubscribeLoginListener runs
    // forceSubscribe with the caller's statInfo.
    void subscribe(Game mGame, StatInfo statInfo) {
        if (AccountManager2.getInstance().isLogin() && !AccountManager2.isGuest()) {
            forceSubscribe(mGame, statInfo);
        } else {
            StatAggregator.getInstance().recordFourFields("btn_signindialog", "gz", "", "");
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 1);
            bundle.putString("title", BrivoViaClientApplication.getInstance().getResources().getString(R.string.login));
            bundle.putString("content", BrivoViaClientApplication.getInstance().getResources().getString(R.string.subscribe_login_notice));
            bundle.putString("type", "floatview");
            StatInfo loginStatInfo = new StatInfo();
            loginStatInfo.a1 = "gz";
            bundle.putParcelable("stat_info", loginStatInfo);
            bundle.putInt("login_callback_style", 1);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundle, new SubscribeLoginListener(this, mGame, statInfo));
        }
    }

    // Follows the game without checking login, building an InterestedGame from the Game with a
    // fixed summary text. The "subscribing_game" notification, carrying a confirming text and the
    // game id, is sent before followGame is called. SubscribeCallback then receives the outcome
    // along with the original statInfo.
    void forceSubscribe(Game mGame, StatInfo statInfo) {
        InterestedGame game = new InterestedGame();
        game.gameName = mGame.getGameName();
        game.summary = BrivoViaClientApplication.getInstance().getResources().getString(R.string.interested_game_no_summary);
        game.logourl = mGame.getIconUrl();
        game.gameId = mGame.getGameId();
        game.packageName = mGame.getPackageName();
        Bundle subscribingBundle = new Bundle();
        subscribingBundle.putString("text", BrivoViaClientApplication.getInstance().getResources().getString(R.string.subscribe_confirming));
        subscribingBundle.putInt("game_id", mGame.getGameId());
        sendNotification("subscribing_game", subscribingBundle);
        MyGameManager.getInstance().followGame(game, true, new SubscribeCallback(this, mGame, statInfo));
    }

    // Posts "forum_forum_subscribe_state_change" for a forum id; fid 0 sends nothing. The "state"
    // sent is the inverse of the argument, so passing true delivers false.
    public static void sendSubscribeStateChange(int fid, boolean state) {
        if (fid != 0) {
            Event event = Event.create("forum_forum_subscribe_state_change");
            Bundle args = new Bundle();
            args.putInt("fid", fid);
            args.putBoolean("state", !state);
            event.bundle = args;
            FrameworkContext.getInstance().getEnvironment().sendNotification(event);
        }
    }
}
