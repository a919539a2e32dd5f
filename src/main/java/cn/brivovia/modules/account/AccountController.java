/*
 * Stand-in for the account service's sign-in, which cannot be had: it signs in one local account
 * at once, with no dialog and no server, and signs it out again.
 */
package cn.brivovia.modules.account;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.MessageBinding;
import cn.brivovia.modules.account.store.AccountInfo;

import java.util.UUID;

/**
 * Answers the account messages: "msg_account_login" signs in and "msg_account_logout" signs out
 * (reply "result": true), "msg_account_check_login" tells whether an account is signed in (reply
 * "status": 1 when it is, 0 when not; "code": 0; and both as "json_data", with "result" true),
 * "msg_account_get_vcode" gives the signed-in session's service ticket (reply "stVcode", none when
 * signed out), "msg_account_get_background_login_status" the state of a sign-in in the background
 * (reply "background_login_status": 0, as this stand-in signs in at once and never in the
 * background), "msg_account_check_need_auth" whether the account must identify first (reply
 * "is_need_auth": false, as there is no real-name check), "msg_account_bind_mobile" whether the
 * account may go on (reply "result": true when signed in, false with "msg" "not signed in" when
 * not; and "json_data" {"needAuthentication": false}).
 */
@MessageBinding(messages = {"msg_account_login", "msg_account_logout", "msg_account_check_login", "msg_account_get_vcode",
        "msg_account_get_background_login_status", "msg_account_check_need_auth", "msg_account_bind_mobile"})
public class AccountController extends BaseMessageHandler {

    // Account name and ucid of the single local account that every sign-in here creates.
    static final String STAND_IN_ACCOUNT = "local_user";
    static final long STAND_IN_UCID = 10001L;

    @Override
    public Bundle onMessage(String messageId, Bundle bundle) {
        // A fresh Bundle per message. Messages not matched below, and msg_account_get_vcode while
        // signed out, get it back empty.
        Bundle result = new Bundle();
        AccountManager2 accountManager = AccountManager2.getInstance();
        if ("msg_account_login".equals(messageId)) {
            // A valid sign-in is kept, so repeated login messages leave the session alone. A new
            // AccountInfo, with a random UUID and the current time, is made only when no account
            // is signed in or the sign-in has expired.
            if (!accountManager.isLogin() || AccountManager2.isLoginExpired()) {
                accountManager.onLoginSuccess(new AccountInfo(STAND_IN_ACCOUNT, 1, STAND_IN_UCID, "",
                        UUID.randomUUID().toString(), System.currentTimeMillis(), "{}"));
            }
            // The login reply is true in every case, since this local sign-in has no failure path.
            result.putBoolean("result", true);
        } else if ("msg_account_logout".equals(messageId)) {
            // Logout replies true whether or not an account was signed in.
            accountManager.onLogout();
            result.putBoolean("result", true);
        } else if ("msg_account_check_login".equals(messageId)) {
            result.putInt("status", accountManager.isLogin() ? 1 : 0);
            result.putInt("code", 0);
            result.putBoolean("result", true);
            // json_data repeats the status just stored; e.g. when signed in it is
            // {"status":1,"code":0}.
            result.putString("json_data", "{\"status\":" + result.getInt("status") + ",\"code\":0}");
        } else if ("msg_account_get_vcode".equals(messageId) && accountManager.isLogin()) {
            // The login test sits in the branch condition, so a signed-out request falls through
            // every later test and returns the empty bundle.
            result.putString("stVcode", AccountManager2.getSid());
        } else if ("msg_account_get_background_login_status".equals(messageId)) {
            result.putInt("background_login_status", 0);
        } else if ("msg_account_check_need_auth".equals(messageId)) {
            result.putBoolean("is_need_auth", false);
        } else if ("msg_account_bind_mobile".equals(messageId)) {
            result.putBoolean("result", accountManager.isLogin());
            // The message text is empty when signed in; json_data is the same in both cases.
            result.putString("msg", accountManager.isLogin() ? "" : "not signed in");
            result.putString("json_data", "{\"needAuthentication\":false}");
        }
        return result;
    }
}
