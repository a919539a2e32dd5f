package cn.brivovia.modules.account.authsync;

import android.accounts.AccountAuthenticatorActivity;
import android.os.Bundle;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Opened when addAccount finds an account of this type already exists. It shows a message and
 * closes at once; closing without a result answers the caller's request as cancelled.
 */
public class AuthFailActivity extends AccountAuthenticatorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtil.showToast(this, R.string.failactivity);
        finish();
    }
}
