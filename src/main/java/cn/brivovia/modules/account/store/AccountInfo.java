/*
 * Holds one account's columns as immutable public fields. AccountManager2 copies them into
 * ContentValues and keys rows by account and accountType together, so one name with two types
 * makes two rows.
 */
package cn.brivovia.modules.account.store;

/**
 * One signed-in account as the account_st table keeps it.
 */
public final class AccountInfo {
    public final String account;
    public final int accountType;
    public final long ucid;
    public final String clusterCode;
    /**
     * Set to an empty string in the row on sign-out, while the row itself stays.
     */
    public final String serviceTicket;
    public final long lastLoginTime;
    /**
     * Further fields as a JSON object, e.g. {"mobile":"..."}.
     */
    public final String ext;

    public AccountInfo(String account, int accountType, long ucid, String clusterCode,
                       String serviceTicket, long lastLoginTime, String ext) {
        this.account = account;
        this.accountType = accountType;
        this.ucid = ucid;
        this.clusterCode = clusterCode;
        this.serviceTicket = serviceTicket;
        this.lastLoginTime = lastLoginTime;
        this.ext = ext;
    }
}
