/*
 * Scans Handler queue dump lines and sets res[0] to true when a what=100 message names any of four
 * payment or authorization activity classes; the flag is never cleared here.
 */
package cn.brivovia.gamemanager.startup.launch;

import android.util.Printer;

final class PayActivityPrinter implements Printer {
    final boolean[] res;

    PayActivityPrinter(boolean[] res) {
        this.res = res;
    }

    @Override
    public final void println(String msg) {
        if (msg.contains("what=100")) {
            if (msg.contains("cn.uc.paysdk.SDKActivity")
                    || msg.contains("com.alipay.sdk.app.H5PayActivity")
                    || msg.contains("com.alipay.sdk.app.H5AuthActivity")
                    || msg.contains("com.alipay.sdk.auth.AuthActivity")) {
                res[0] = true;
            }
        }
    }
}
