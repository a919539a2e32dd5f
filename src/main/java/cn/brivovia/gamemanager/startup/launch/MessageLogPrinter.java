/*
 * Receives the lines of a Handler queue dump and classifies the first pending message into res[0]:
 * 1 when it is what=100 and names MainActivity, 2 for anything else. detectStartType reads the
 * value after the dump finishes.
 */
package cn.brivovia.gamemanager.startup.launch;

import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

final class MessageLogPrinter implements Printer {
    final int[] res;

    MessageLogPrinter(int[] res) {
        this.res = res;
    }

    @Override
    public final void println(String msg) {
        Log.d("init_time#", msg);
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("Message 0")) { //表示当前第一个需要执行的消息
                if (msg.contains("what=100") && msg.contains("cn.brivovia.gamemanager.activity" +
                        ".MainActivity")) {
                    res[0] = 1; // 主界面被启动或者到前台
                } else {
                    res[0] = 2;
                }
            } else if (msg.contains("Message 1")) {// 表示当前第二个需要执行的消息
                // A line for a second pending message turns 1 back into 0 but leaves 2 unchanged.
                if (res[0] != 2) {
                    res[0] = 0;
                }
            }
        }
    }
}
