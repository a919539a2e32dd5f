/*
 * Holds one process-wide flag, reloginRequired. AccountManager2.isLoginExpired reads it and
 * AccountManager2.onLoginSuccess clears it. The class cannot be instantiated.
 */
package cn.brivovia.modules.account;

/**
 * Account state shared between the pages and AccountManager2.
 */
public final class AccountHelper {
    /**
     * Set when the server refused the session (state code 5000014), so the next account check
     * asks for a new sign-in; cleared by a sign-in.
     */
    public static volatile boolean reloginRequired;

    private AccountHelper() {
    }
}
