package cn.brivovia.modules.account.authsync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.gamemanager.startup.StartHost;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another app asks the app's authenticator (NGAuthService) to add an account; the request ends
 * with an answer to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAccountTest {
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void addingASecondAccountAnswersTheCallerWithAnError() throws Exception {
        host = StartHost.start(null, 1000);
        String type = host.app.getString(R.string.account_auth_type);
        AccountManager.get(host.app).addAccountExplicitly(new Account("first", type), "secret", null);
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        final Bundle[] answer = new Bundle[1];
        final int[] error = new int[1];
        IAccountAuthenticatorResponse caller = new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                answer[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int code, String message) {
                error[0] = code;
            }
        };
        IAccountAuthenticator.Stub.asInterface(Robolectric.setupService(NGAuthService.class)
                .onBind(new Intent("android.accounts.AccountAuthenticator"))).addAccount(caller, type, null, null, new Bundle());
        // as AccountManager does, the activity the answer names is started
        Intent next = answer[0].getParcelable(AccountManager.KEY_INTENT);
        host.app.startActivity(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.run(500);

        assertEquals(AccountManager.ERROR_CODE_CANCELED, error[0]);
    }
}
