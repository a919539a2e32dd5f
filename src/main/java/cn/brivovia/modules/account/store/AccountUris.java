/*
 * Holds the one content URI that AccountDao passes to each resolver call.
 */
package cn.brivovia.modules.account.store;

import android.net.Uri;

public final class AccountUris {

    public static final Uri CONTENT_URI = Uri.parse("content://com.aligame.gamemanager.supreme.provider/account_st");
}
