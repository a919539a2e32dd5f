/*
 * Sent as the constant's name(), so renaming a constant changes the string pages receive.
 */
package cn.brivovia.modules.account.state;

/**
 * The account state a "base_biz_account_status_change" notification carries, by name, under
 * "account_status".
 */
public enum AccountStatus {
    LOGINED,
    UNLOGINED,
    UPDATE_NICKNAME
}
