/*
 * Signs in by sending "msg_account_login" with a result listener under BackendStartApp, waits for
 * the reply, and then reads the account back through AccountDao. It checks the stored ucid and
 * AccountManager2's user id against AccountController's STAND_IN values. The backend the
 * application started is stopped after the test.
 */
package cn.brivovia.modules.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.BackendStartApp;
import cn.brivovia.library.stat.StatAggregatorTest;
import cn.brivovia.modules.account.store.AccountDao;
import cn.brivovia.modules.account.store.AccountInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Signing in through "msg_account_login" stores the account in the provider's account_st table,
 * where it is read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendStartApp.class)
public class AccountManager2Test {

    @After
    public void stopBackend() {
        BackendStartApp.backend.stop();
    }

    @Test
    public void signInStoresTheAccountRow() throws Exception {
        // A one-element array, so the listener can hand the reply to the test thread;
        // StatAggregatorTest.waitUntil polls it until it is set.
        final Bundle[] reply = new Bundle[1];
        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", new Bundle(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        reply[0] = bundle;
                    }
                });
        StatAggregatorTest.waitUntil(() -> reply[0] != null);
        // A reply with "result" set to true means the sign-in reported success.
        assertTrue(reply[0].getBoolean("result"));

        // Reads the row for STAND_IN_ACCOUNT with account type 1 from the account_st table.
        AccountInfo row = new AccountDao().queryAccount(AccountController.STAND_IN_ACCOUNT, 1);
        assertEquals(AccountController.STAND_IN_UCID, row.ucid);
        // getUserId returns an int, so STAND_IN_UCID is cast to int before comparing.
        assertEquals((int) AccountController.STAND_IN_UCID, AccountManager2.getUserId());
    }
}
