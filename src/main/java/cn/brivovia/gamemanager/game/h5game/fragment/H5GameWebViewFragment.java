/*
 * Hosts a full-screen H5 game in a web view. onCreate reads the game's url, icon, id, name and
 * shortcut flag from the arguments. onViewCreated makes sure the user is logged in, and
 * requestStVcode then asks for an st vcode, writes it and the device uuid as cookies, and only
 * after that loads the game url. On a back press the event goes to the page if the page intercepts
 * it; otherwise the user must confirm leaving, through a popup for shortcut launches or through
 * H5GameExitConfirmDialogFragment. The exited flag, set just before closing, lets later back
 * presses through.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.brivovia.browser.cookie.CookieHelper;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.hybird.api.bridge.JSEventDispatcher;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.adapter.webFragment.FullScreenRemotePage;
import cn.brivovia.library.util.CookieSyncUtil;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.StatusBarUtil;
import cn.brivovia.modules.account.AccountManager2;

import com.aligame.gamemanager.supreme.R;

public class H5GameWebViewFragment extends FullScreenRemotePage {
    private String gameName;
    /**
     * Becomes true just before closeFragment; after that onBackPressed returns false and stops
     * intercepting.
     */
    boolean exited = false;
    private String iconUrl;
    private int gameId;
    String url;
    /**
     * True when a home screen shortcut's intent carried from_shortcut; it chooses the kind of exit
     * confirmation and what DialogButtonListener closes.
     */
    boolean fromShortcut = false;

    // Writes a cookie for the game domain and syncs the cookie store
    private static void saveCookie(String key, String value) {
        // Syncing right after each write pushes the cookie to the store before requestStVcode
        // calls loadUrl.
        CookieHelper.setCookie(".gameportal.example", key, value);
        CookieSyncUtil.sync();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getBundleArguments();
        this.url = args.getString("url");
        this.iconUrl = args.getString("iconUrl");
        this.gameId = args.getInt("game_id");
        this.gameName = args.getString("gameName");
        this.fromShortcut = getBundleArguments().getBoolean("from_shortcut");
        StatLogger.debug(String.format("url = %s, game id = %d, from shortcut = %b, iconUrl = %s, gameName = %s", this.url, Integer.valueOf(this.gameId), Boolean.valueOf(this.fromShortcut), this.iconUrl, this.gameName));
        // With an empty url only a toast is shown, and the arguments are left unchanged.
        if (TextUtils.isEmpty(this.url)) {
            Toast.makeText(this.context, "游戏Url为空", 0).show();
        } else {
            // The url stays in the field but is cleared from the arguments; requestStVcode loads
            // it from the field once the cookies are written.
            args.putString("url", null);
            args.putInt("progress_bar_style", 2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A logged-in user gets the token right away; otherwise LoginSuccessListener calls
        // requestStVcode after a successful login.
        if (AccountManager2.getInstance().isLogin()) {
            requestStVcode();
        } else {
            requireLogin(new LoginSuccessListener(this), this.context.getString(R.string.login), "floatview", "");
        }
        // The status bar is hidden for full-screen play, and onDestroy shows it again.
        StatusBarUtil.setStatusBarVisible(getActivity(), false);
    }

    /**
     * Package-private so LoginSuccessListener can call it. If stVcode is present in the result it
     * is saved as app_st and the device uuid as app_utdid, then the game loads; if it is null,
     * only a toast asks the user to log in again.
     */
    final void requestStVcode() {
        this.environment.sendMessageForResult("msg_account_get_vcode", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                String stVcode = bundle.getString("stVcode");
                if (stVcode != null) {
                    H5GameWebViewFragment.saveCookie("app_st", stVcode);
                    H5GameWebViewFragment.saveCookie("app_utdid", AppUtil.getUuid());
                    // Loading after both cookies are saved means the first page request already
                    // carries them.
                    H5GameWebViewFragment.this.webViewWrapper.loadUrl(H5GameWebViewFragment.this.url);
                    return;
                }
                Toast.makeText(H5GameWebViewFragment.this.context, "授权失败，请重新登录后重试", 0).show();
            }
        });
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true to consume the back press while the game is running, and false once exited
        // so default back handling proceeds.
        if (!this.exited) {
            // When the page has asked for the back key, the press goes to it as a key_event_back
            // JS event and the page decides what happens.
            if (this.webViewWrapper != null && this.webViewWrapper.interceptBackKey) {
                JSEventDispatcher.dispatchEvent(this.webViewWrapper, "key_event_back", null);
            } else {
                if (this.fromShortcut) {
                    // Opened from a home screen shortcut: confirm before leaving the game
                    Activity activity = getActivity();
                    DialogContentView.DialogBuilder dialogBuilder = new DialogContentView.DialogBuilder(activity);
                    DialogContentView.DialogBuilder contentBuilder = dialogBuilder.setMessage(activity.getString(R.string.exit_game_confirm));
                    // The message view is looked up by id and centered only if the built layout
                    // contains it.
                    TextView contentView = (TextView) contentBuilder.rootView.findViewById(R.id.tv_content);
                    if (contentView != null) {
                        contentView.setGravity(Gravity.CENTER);
                    }
                    contentBuilder.setLeftButtonVisible(true).setLeftButtonText(activity.getString(R.string.cancel)).setRightButtonVisible(true).setRightButtonText(activity.getString(R.string.exit));
                    PopupDialog.PopupBuilder popupBuilder = new PopupDialog.PopupBuilder<>(activity);
                    popupBuilder.contentView = dialogBuilder.build();
                    popupBuilder.cancelable = true;
                    popupBuilder.canceledOnTouchOutside = true;
                    popupBuilder.fullScreen = false;
                    // The cancel (left) and exit (right) buttons are handled by
                    // DialogButtonListener, which reads fromShortcut and exited on this fragment.
                    popupBuilder.clickListener = new DialogButtonListener(this);
                    popupBuilder.gravity = PopupDialog.PopupGravity.CENTER;
                    popupBuilder.build().show();
                } else {
                    Bundle args = getBundleArguments();
                    // Starts from the page's arguments and puts url back, since onCreate cleared
                    // it there; the dialog reads these keys to build a shortcut.
                    Bundle bundle = new ArgsBuilder(args).put("url", this.url).bundle;
                    FrameworkContext.getInstance().getEnvironment().startFragmentForResult(H5GameExitConfirmDialogFragment.class.getName(), bundle, new IResultListener() {
                        @Override
                        public void onResult(Bundle result) {
                            // Only a result with exit set to true closes the page; exited is set
                            // first so that back presses during closing pass through.
                            if (result.getBoolean("exit")) {
                                H5GameWebViewFragment.this.exited = true;
                                H5GameWebViewFragment.this.closeFragment();
                            }
                        }
                    });
                }
                // Recorded each time a confirmation is shown, whichever dialog kind was used, not
                // only on an actual exit.
                StatAggregator.getInstance().recordTwoFields("webgame", "tcyx");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Restores the status bar hidden in onViewCreated before the base teardown runs.
        StatusBarUtil.setStatusBarVisible(getActivity(), true);
        super.onDestroy();
    }
}
