/*
 * Exposes an account authenticator to the system through a bound service, which the AccountManager
 * calls to add accounts and fetch tokens for this app's account type. When an account of the
 * configured type already exists, the inner Authenticator answers addAccount with an intent for
 * AuthFailActivity; otherwise it answers with an intent for AuthActivity. getAuthToken returns the
 * stored token, or one rebuilt from the stored password, and falls back to AuthActivity when
 * neither exists. The other callbacks return null.
 */
package cn.brivovia.modules.account.authsync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.aligame.gamemanager.supreme.R;

public class NGAuthService extends Service {


    /**
     * Created in onCreate. onBind creates it again if it is still null, so a binder is always
     * returned.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (authenticator == null) {
            authenticator = new Authenticator(this);
        }
        return authenticator.getIBinder();
    }

    final class Authenticator extends AbstractAccountAuthenticator {

        private final Context context;
        private AccountManager accountManager;

        public Authenticator(Context context) {
            super(context);
            this.context = context;
            accountManager = AccountManager.get(context);
        }


        /**
         * No account is returned directly. The KEY_INTENT makes the AccountManager start the
         * activity, and the response placed in the intent extra is how that activity later
         * delivers its result or a cancellation.
         */
        @Override
        public final Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
            final Bundle result = new Bundle();

            // The type comes from resources, not from the accountType argument. Any count above
            // zero sends the caller to the fail activity, so this path adds at most one account.
            boolean isAccountExist = accountManager.getAccountsByType(getString(R.string.account_auth_type)).length > 0;
            if (isAccountExist) {
                final Intent failActivity = new Intent(context, AuthFailActivity.class);
                failActivity.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                result.putParcelable(AccountManager.KEY_INTENT, failActivity);
            } else {
                final Intent intent = new Intent(context, AuthActivity.class);
                intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                result.putParcelable(AccountManager.KEY_INTENT, intent);
            }
            return result;
        }

        @Override
        public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public final Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public final Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            // The token type also comes from resources, so the authTokenType argument is ignored.
            String tokenType = getString(R.string.account_token_type);
            String authToken = accountManager.peekAuthToken(account, tokenType);
            // For example, account "a" with password "p" and no cached token gives "ap", which
            // matches how AuthActivity builds its token.
            if (TextUtils.isEmpty(authToken)) {
                String password = accountManager.getPassword(account);
                if (password != null) {
                    authToken = account.name + password;
                }
            }
            final Bundle result = new Bundle();
            if (!TextUtils.isEmpty(authToken)) {
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            } else {
                // With no token and no password, AuthActivity gets the existing account name, so
                // it registers under that name instead of the app name.
                Intent intent = new Intent(context, AuthActivity.class);
                intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                intent.putExtra("account_name", account.name);
                result.putParcelable(AccountManager.KEY_INTENT, intent);
            }
            return result;
        }

        @Override
        public final String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public final Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public final Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            return null;
        }
    }
}
