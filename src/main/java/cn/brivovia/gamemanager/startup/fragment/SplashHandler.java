/*
 * Handler of SplashFragment: message 104, the fragment's MSG_FINISHED, moves the splash on through
 * goNext; other messages only reach the base Handler.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {

    final SplashFragment fragment;

    SplashHandler(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 104: {
                fragment.goNext();
                break;
            }
        }
        super.handleMessage(msg);
    }
}
