/*
 * Reads and writes account records through a content provider at AccountUris.CONTENT_URI, using
 * the application context taken in the constructor for every resolver call. Insert copies
 * AccountInfo fields into columns such as account, account_type and ucid, and queries copy the
 * same columns back into a new AccountInfo. Every operation catches exceptions, logs them through
 * StatLogger and returns a failure value instead of throwing.
 */
package cn.brivovia.modules.account.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;

public class AccountDao {

    private Context context;

    public AccountDao() {
        this.context = BrivoViaClientApplication.getInstance();
    }

    /**
     * Returns 1 when the provider gives back a row URI. It returns -1 when the provider returns
     * null or throws; a null accountInfo also throws inside the try and gives -1.
     */
    public final int insertAccount(AccountInfo accountInfo) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("account", accountInfo.account);
            contentValues.put("account_type", accountInfo.accountType);
            contentValues.put("ucid", accountInfo.ucid);
            contentValues.put("cluster_code", accountInfo.clusterCode);
            contentValues.put("service_ticket", accountInfo.serviceTicket);
            contentValues.put("last_login_time", accountInfo.lastLoginTime);
            contentValues.put("ext", accountInfo.ext);
            return context.getContentResolver().insert(AccountUris.CONTENT_URI, contentValues) != null ? 1 : -1;
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return -1;
    }

    /**
     * 根据账号查询
     *
     * @param account     账号
     * @param accountType 账号类型
     */
    public final AccountInfo queryAccount(String account, int accountType) {
        // A null or empty account returns null without querying.
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        String where = "account=? and account_type=?";
        // Selection args must be strings, so accountType 3 is sent as "3".
        String[] selectionArgs = new String[]{account, String.valueOf(accountType)};
        return queryFirstAccount(where, selectionArgs);
    }

    private AccountInfo queryFirstAccount(String where, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // LIMIT 1 follows the ordering column so the provider query asks for a single row;
            // only the first row is read either way.
            final String sortOrder = "account LIMIT 1";
            cursor = context.getContentResolver().query(AccountUris.CONTENT_URI, null, where, selectionArgs, sortOrder);
            // A null cursor or an empty result falls through to return null.
            if (cursor != null && cursor.moveToFirst()) {
                String account = cursor.getString(cursor.getColumnIndex("account"));
                int accountType = cursor.getInt(cursor.getColumnIndex("account_type"));
                long ucid = cursor.getLong(cursor.getColumnIndex("ucid"));
                String clusterCode = cursor.getString(cursor.getColumnIndex("cluster_code"));
                String serviceTicket = cursor.getString(cursor.getColumnIndex("service_ticket"));
                long lastLoginTime = cursor.getLong(cursor.getColumnIndex("last_login_time"));
                String ext = cursor.getString(cursor.getColumnIndex("ext"));
                return new AccountInfo(account, accountType, ucid, clusterCode, serviceTicket, lastLoginTime, ext);
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            // Runs in finally, so the cursor is closed on the early return inside the try as well.
            closeCursor(cursor);
        }
        return null;
    }

    /**
     * Returns the number of rows changed, or 0 when the update throws, so a failure and a where
     * clause that matches nothing look the same to the caller.
     */
    public final int updateAccount(ContentValues contentValues, String where, String[] params) {
        try {
            return context.getContentResolver().update(AccountUris.CONTENT_URI, contentValues, where, params);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return 0;
    }

    /**
     * Close errors are logged and swallowed so they cannot replace the query's result.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
    }
}
