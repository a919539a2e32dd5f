/*
 * Implements com.wa.base.wa.a_2 with one active method, which forwards data to the given callback
 * and passes eventType along only when it is non-null. The other methods do nothing or return
 * null.
 */
package cn.brivovia.framework.monitor.crash.stat;

import java.util.HashMap;

public final class CrashWaListener implements com.wa.base.wa.a_2 {
    @Override
    public final void a(HashMap<String, Integer> hashMap) {
    }

    @Override
    public final void a(com.wa.base.wa.a_2.a_3 persistenceCallback, HashMap<String, String> data, String eventType) {
        if (eventType != null) {
            persistenceCallback.a(data, eventType);
        } else {
            persistenceCallback.a(data);
        }
    }

    @Override
    public final void b(HashMap<String, Integer> hashMap) {
    }

    @Override
    public final String a(String eventType) {
        return null;
    }
}
