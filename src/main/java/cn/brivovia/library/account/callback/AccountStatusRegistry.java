package cn.brivovia.library.account.callback;

/**
 * A page that redraws its bars when the account's state changes (sign-in, sign-out), registered
 * with AccountStatusNotifier while it is shown.
 */
public interface AccountStatusRegistry {
    void onAccountStatusChanged();
}
