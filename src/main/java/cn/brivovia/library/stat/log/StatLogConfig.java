/*
 * Holds the process-wide log levels for the statistics code. A lazily created singleton turns on
 * every print bit in debuggable builds and none otherwise, and it answers level checks by bitmask.
 * A matching event that carries a token-checked Intent can change the levels at runtime.
 */
package cn.brivovia.library.stat.log;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.util.CommonUtil;

public final class StatLogConfig implements NotificationListener {

    private static StatLogConfig instance;
    int printLevel;
    private int uploadLevel;

    StatLogConfig() {
        // 255 sets all eight low bits, so any single level from 1 to 128 tests as enabled.
        this.printLevel = AppEnv.getInstance().isDebuggable() ? 255 : 0;
        this.uploadLevel = 0;
    }

    public static synchronized StatLogConfig getInstance() {
        if (instance == null) {
            instance = new StatLogConfig();
            instance.applyDebugFlag();
        }
        return instance;
    }

    private void applyDebugFlag() {
        if (AppEnv.getInstance().isFragmentDebugAllowed()) {
            // Fragment debug logging is on only when printLevel is exactly 255; a value of 127,
            // for instance, switches it off.
            FragmentManager.enableDebugLogging(this.printLevel == 255);
        }
    }

    public static boolean isLevelEnabled(int level) {
        // With printLevel 6 and level 4, 6 & 4 is 4, so this returns true; level 1 gives 0 and
        // false.
        return (getInstance().printLevel & level) > 0;
    }

    @Override
    public void onNotify(Event event) {
        if (CommonUtil.isEqual(AppEnv.getInstance().getLogConfigEventName(), event.name) && event.bundle != null) {
            Bundle args = event.bundle;
            Intent intent = args.getParcelable(AppEnv.getInstance().getLogConfigIntentKey());
            if (intent != null && "<debug-token>".equals(intent.getStringExtra("token"))) {
                // A missing extra keeps the current value.
                this.printLevel = intent.getIntExtra("printLevel", this.printLevel);
                this.uploadLevel = intent.getIntExtra("uploadLevel", this.uploadLevel);
                applyDebugFlag();
            }
        }
    }
}
