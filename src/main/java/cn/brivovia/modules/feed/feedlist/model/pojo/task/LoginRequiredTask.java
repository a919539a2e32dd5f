/*
 * Base for network requests that need a logged-in user. execute sends the request through
 * NetRequest only when AccountManager2 reports a login; otherwise it asks the framework for a
 * floating login prompt and sends nothing. parseResult turns a not-logged-in server state into the
 * same prompt and any other failed state into a NetworkException. It returns an empty Bundle for
 * subclasses to build on.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo.task;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.account.LoginDialog;

import com.aligame.gamemanager.supreme.R;

/**
 * 请求依赖用户登录状态：未登录时不发请求而弹出登录框，
 * 网络返回未登录状态时同样弹出登录框
 */
public abstract class LoginRequiredTask extends NetRequest {

    private LoginDialog loginDialog;
    RequestManager.RequestCallback callback;

    @Override
    public final void execute(RequestManager.RequestCallback callback) {
        // The callback is stored before the login check, so it stays on the task even when no
        // request is sent now.
        this.callback = callback;
        if (!AccountManager2.getInstance().isLogin()) {
            showLoginDialog();
        } else {
            super.execute(callback);
        }
    }

    @Override
    public Bundle parseResult(Result result) throws NetworkException {
        Bundle resultData = new Bundle();
        if (!result.checkResult()) {
            // Here nothing is thrown: the login prompt is shown and the same empty Bundle as on
            // success is returned.
            if (result.getStateCode() == Result.STATE_NOT_LOGGED_IN) {
                showLoginDialog();
            } else {
                throw new NetworkException(result.getStateMsg(), result.getStateCode());
            }
        }
        return resultData;
    }

    private void showLoginDialog() {
        if (loginDialog == null) {
            Bundle arg = new Bundle();
            arg.putInt("login_from", 1);
            final String title = BrivoViaClientApplication.getInstance().getString(R.string.login);
            final String msg = BrivoViaClientApplication.getInstance().getString(R.string.handle_after_login);
            arg.putString("title", title);
            arg.putString("content", msg);
            arg.putString("type", "floatview");
            arg.putInt("login_callback_style", 3);

            // The login result is delivered to RequestAfterLoginListener, which receives this task.
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_login", arg, new RequestAfterLoginListener(this));
        }
    }
}
