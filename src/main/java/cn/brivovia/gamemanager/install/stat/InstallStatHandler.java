/*
 * Implements the statistics SDK's callback interface. Only the persistence call does any work: it
 * passes the data on with its event type, or "install" when the type is null. The two count
 * callbacks do nothing.
 */
package cn.brivovia.gamemanager.install.stat;

import java.util.HashMap;

/**
 * Files the install events the statistics SDK persists under the event type "install".
 */
final class InstallStatHandler implements com.wa.base.wa.a_2 {

    static final String EVENT_TYPE = "install";

    @Override
    public void a(HashMap<String, Integer> counts) {
    }

    @Override
    public void a(com.wa.base.wa.a_2.a_3 persistenceCallback, HashMap<String, String> data, String eventType) {
        persistenceCallback.a(data, eventType != null ? eventType : EVENT_TYPE);
    }

    @Override
    public void b(HashMap<String, Integer> counts) {
    }

    @Override
    public String a(String eventType) {
        // Answers "install" whatever type is asked for.
        return EVENT_TYPE;
    }
}
