/*
 * Creates an account of this app's authenticator type without asking the user, then reports it to
 * the AccountManager request that opened this activity. onCreate only reads an optional account
 * name from the launching intent. onResume fills in defaults, registers the account with its
 * password, stores a token made of the name followed by the password, sets the authenticator
 * result and finishes. NGAuthService starts it from addAccount, and from getAuthToken when no
 * token can be built.
 */
package cn.brivovia.modules.account.authsync;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.securityjni.R;

public class AuthActivity extends AccountAuthenticatorActivity {

    private AccountManager accountManager;
    private final String secret = "YOUR_DEFAULT_ACCOUNT_PASSWORD";
    private String accountName;
    private String authPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager = AccountManager.get(getBaseContext());
        Intent intent = getIntent();
        if (intent != null) {
            accountName = intent.getStringExtra("account_name");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // addAccount sends no name, so the app name is used; the account name is never empty here.
        if (TextUtils.isEmpty(accountName)) {
            accountName = getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(authPassword)) {
            authPassword = secret;
        }
        final String accountType = getString(com.aligame.gamemanager.supreme.R.string.account_auth_type);
        final String tokenType = getString(com.aligame.gamemanager.supreme.R.string.account_token_type);
        // Name followed by password, the same rule NGAuthService.getAuthToken uses when it
        // rebuilds a token from the stored password.
        String authToken = accountName + authPassword;

        final Account account = new Account(accountName, accountType);
        accountManager.addAccountExplicitly(account, authPassword, null);
        accountManager.setAuthToken(account, tokenType, authToken);

        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);

        final Intent intent = new Intent();
        intent.putExtras(result);

        // This must be set before finish(), because the base activity hands this bundle to the
        // waiting response when it finishes.
        setAccountAuthenticatorResult(result);
        finish();
    }
}
