/*
 * Keeps the current account in memory as a singleton. At first use it restores the account from
 * the preferences (name, type, signed-in flag) and the AccountDao row they point to. login()
 * either answers at once or sends "msg_account_login" and waits on a LoginResultCallback.
 * onLoginSuccess and onLogout write the DAO row and the preferences, swap the in-memory account,
 * empty the one-shot listener list and post "base_biz_account_status_change". Each static getter
 * reads getInstance().account once into a local, so it sees one consistent account even while
 * another thread swaps it. The user-center info is cached here and dropped on sign-out.
 */
package cn.brivovia.modules.account;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.modules.account.state.AccountStatus;
import cn.brivovia.modules.account.store.AccountDao;
import cn.brivovia.modules.account.store.AccountInfo;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The signed-in account of this app. The account is kept in the account_st table (AccountDao) and
 * its name in the preferences, so a sign-in lasts across starts. Signing in goes through the
 * message "msg_account_login", signing out through "msg_account_logout".
 */
public final class AccountManager2 {

    /**
     * Told once, at the next sign-in or sign-out.
     */
    public interface AccountLoginListener {
        /**
         * type is the signed-in account's accountType, e.g. ACCOUNT_TYPE_GUEST (3) for a guest. It
         * comes from onLoginSuccess or LoginResultCallback, or at once from login() when an
         * account is already signed in.
         */
        void onLogin(int type);

        /**
         * Called only from onLogout, after the account field has been cleared, so isLogin()
         * already returns false here.
         */
        void onLogout();
    }

    /**
     * Account type of a guest (device) account, which may not subscribe or post.
     */
    public static final int ACCOUNT_TYPE_GUEST = 3;

    /**
     * The account name and type locate the account_st row restored at start. PREFS_LOGGED_IN
     * decides whether to restore it at all, so a signed-out user keeps the name (hasLoginHistory)
     * without being signed in.
     */
    static final String PREFS_LOGIN_ACCOUNT = "prefs_key_login_account";
    static final String PREFS_LOGIN_ACCOUNT_TYPE = "prefs_key_login_account_type";
    static final String PREFS_LOGGED_IN = "prefs_key_logged_in";

    /**
     * Created lazily under the class lock in getInstance; nothing in this class ever resets it.
     */
    private static AccountManager2 instance;

    private final AccountDao accountDao = new AccountDao();
    /**
     * Listeners waiting for the next sign-in or sign-out. Access is guarded by synchronizing on
     * the list itself, and the list is emptied each time its listeners are told.
     */
    private final List<AccountLoginListener> loginListeners = new ArrayList<>();
    /**
     * Null when signed out. It is volatile so getters on other threads see the account that
     * onLoginSuccess or onLogout last wrote.
     */
    private volatile AccountInfo account;
    private volatile UserCenterInfo userCenterInfo;

    /**
     * Runs once, from getInstance. Only when the signed-in flag is set does the account come from
     * the DAO, looked up by the saved name and type (null and 0 when they were never saved);
     * otherwise it stays null.
     */
    private AccountManager2() {
        if (AppEnvironment.getInstance().getPreferences().getBoolean(PREFS_LOGGED_IN, false)) {
            account = accountDao.queryAccount(
                    AppEnvironment.getInstance().getPreferences().getString(PREFS_LOGIN_ACCOUNT, null),
                    AppEnvironment.getInstance().getPreferences().getInt(PREFS_LOGIN_ACCOUNT_TYPE, 0));
        }
    }

    /**
     * Synchronized so two threads cannot both build an instance and restore the account twice.
     */
    public static synchronized AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    /**
     * Signed in means an account is held in memory. A session the server refused (isLoginExpired)
     * still counts as signed in here.
     */
    public boolean isLogin() {
        return account != null;
    }

    /**
     * True when the server has refused the session since the last sign-in.
     */
    public static boolean isLoginExpired() {
        return AccountHelper.reloginRequired;
    }

    /**
     * Reads the account once so the null check and the type check see the same object.
     */
    public static boolean isGuest() {
        AccountInfo current = getInstance().account;
        return current != null && current.accountType == ACCOUNT_TYPE_GUEST;
    }

    /**
     * True when an account has signed in on this device before.
     */
    public boolean hasLoginHistory() {
        // Only the name key is checked, and onLogout keeps that key, so this stays true after
        // signing out.
        return AppEnvironment.getInstance().getPreferences().getString(PREFS_LOGIN_ACCOUNT, null) != null;
    }

    /**
     * The signed-in user's id (ucid), 0 when signed out.
     */
    public static int getUserId() {
        AccountInfo current = getInstance().account;
        return current == null ? 0 : (int) current.ucid;
    }

    /**
     * The session's service ticket, null when signed out.
     */
    public static String getSid() {
        AccountInfo current = getInstance().account;
        return current == null ? null : current.serviceTicket;
    }

    /**
     * The mobile number bound to the account (its ext field "mobile"), "" when there is none.
     */
    public static String getPhoneNumber() {
        AccountInfo current = getInstance().account;
        // An empty or null ext and ext that is not valid JSON (caught below) both give "".
        // optString also gives "" when the "mobile" key is absent.
        if (current == null || TextUtils.isEmpty(current.ext)) {
            return "";
        }
        try {
            return new JSONObject(current.ext).optString("mobile");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Passes the code as the format argument of the account_login_error string resource.
     */
    public static String getErrorMessage(int errorCode) {
        return AppEnv.getInstance().getContext().getString(R.string.account_login_error, errorCode);
    }

    /**
     * The name shown when the user's profile has none: the account name.
     */
    public String getDefaultUserName() {
        AccountInfo current = account;
        return current == null ? "" : current.account;
    }

    /**
     * The user-center info last loaded for this account, or null.
     */
    public UserCenterInfo getUserCenterInfo() {
        return userCenterInfo;
    }

    /**
     * onLoginSuccess leaves this untouched; only onLogout sets it back to null.
     */
    public void setUserCenterInfo(UserCenterInfo info) {
        this.userCenterInfo = info;
    }

    /**
     * A listener is told at most once, because onLoginSuccess and onLogout copy and clear the list
     * before calling.
     */
    public void addLoginListener(AccountLoginListener listener) {
        synchronized (loginListeners) {
            loginListeners.add(listener);
        }
    }

    /**
     * Tells the listener at once when signed in; otherwise asks for a sign-in and tells it when
     * that succeeds.
     */
    public void login(final AccountLoginListener listener) {
        // Reads the volatile field once so the check and the callback use the same account.
        AccountInfo current = account;
        if (current != null) {
            listener.onLogin(current.accountType);
            return;
        }
        Bundle bundle = new Bundle();
        // Tags the request with login_from 1. The listener goes to a LoginResultCallback, not to
        // loginListeners.
        bundle.putInt("login_from", 1);
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", bundle,
                new LoginResultCallback(listener));
    }

    /**
     * Makes the account the signed-in one: stores it, then tells the listeners and the pages.
     */
    void onLoginSuccess(AccountInfo info) {
        // Tries to update the existing row for this name and type first. Only when no row changed
        // (0 or less) is a new one inserted, so a repeated sign-in rewrites its row instead of
        // adding another.
        ContentValues values = new ContentValues();
        values.put("ucid", info.ucid);
        values.put("cluster_code", info.clusterCode);
        values.put("service_ticket", info.serviceTicket);
        values.put("last_login_time", info.lastLoginTime);
        values.put("ext", info.ext);
        if (accountDao.updateAccount(values, "account=? and account_type=?",
                new String[]{info.account, String.valueOf(info.accountType)}) <= 0) {
            accountDao.insertAccount(info);
        }
        // Name, type and flag together let the constructor restore this account on the next start.
        AppEnvironment.getInstance().getPreferences().putString(PREFS_LOGIN_ACCOUNT, info.account);
        AppEnvironment.getInstance().getPreferences().putInt(PREFS_LOGIN_ACCOUNT_TYPE, info.accountType);
        AppEnvironment.getInstance().getPreferences().putBoolean(PREFS_LOGGED_IN, true);
        account = info;
        // Clears the expired-session flag, so isLoginExpired turns false after a sign-in.
        AccountHelper.reloginRequired = false;

        List<AccountLoginListener> listeners;
        // Copies, then clears under the lock, and calls outside it. A listener that registers
        // again from onLogin therefore waits for the next change instead of being called now or
        // altering the list mid-loop.
        synchronized (loginListeners) {
            listeners = new ArrayList<>(loginListeners);
            loginListeners.clear();
        }
        for (AccountLoginListener listener : listeners) {
            listener.onLogin(info.accountType);
        }
        // Pages learn of the change through this notification, which carries the enum name LOGINED
        // under account_status.
        Bundle bundle = new Bundle();
        bundle.putString("account_status", AccountStatus.LOGINED.name());
        FrameworkContext.getInstance().getEnvironment().sendNotification("base_biz_account_status_change", bundle);
    }

    /**
     * Signs the account out: its row keeps the account but loses the session's ticket, the
     * preferences keep its name (the login history) but no longer a signed-in state; then the
     * listeners and the pages are told. Nothing happens when no account is signed in.
     */
    void onLogout() {
        AccountInfo current = account;
        if (current == null) {
            return;
        }
        // Only the ticket column is blanked. The row stays, so the next sign-in with the same name
        // and type updates it rather than inserting.
        ContentValues values = new ContentValues();
        values.put("service_ticket", "");
        accountDao.updateAccount(values, "account=? and account_type=?",
                new String[]{current.account, String.valueOf(current.accountType)});
        // Only the flag is cleared. The constructor will not restore the account on the next
        // start, while hasLoginHistory still sees the name.
        AppEnvironment.getInstance().getPreferences().putBoolean(PREFS_LOGGED_IN, false);
        account = null;
        // The user-center info belonged to the old account, so it is dropped with it.
        userCenterInfo = null;

        // Same copy-and-clear as in onLoginSuccess: listeners still waiting for a sign-in receive
        // onLogout instead and are dropped.
        List<AccountLoginListener> listeners;
        synchronized (loginListeners) {
            listeners = new ArrayList<>(loginListeners);
            loginListeners.clear();
        }
        for (AccountLoginListener listener : listeners) {
            listener.onLogout();
        }
        Bundle bundle = new Bundle();
        bundle.putString("account_status", AccountStatus.UNLOGINED.name());
        FrameworkContext.getInstance().getEnvironment().sendNotification("base_biz_account_status_change", bundle);
    }

    /**
     * Tells a login() caller the sign-in's outcome ("result" in the reply).
     */
    static final class LoginResultCallback extends IResultListener {
        final AccountLoginListener listener;

        LoginResultCallback(AccountLoginListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Bundle result) {
            // The listener is told only when the reply's result is true and an account is held by
            // then. A false result, a missing key or a null reply tells it nothing.
            AccountInfo current = getInstance().account;
            if (result != null && result.getBoolean("result") && current != null) {
                listener.onLogin(current.accountType);
            }
        }
    }
}
