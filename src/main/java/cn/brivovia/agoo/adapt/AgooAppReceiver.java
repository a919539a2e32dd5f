/*
 * Logs the ACCS bind result code and reports it as an act_accs_bind event.
 */
package cn.brivovia.agoo.adapt;

import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.log.StatLogger;

import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;

/**
 * Hears how the app's binding to the ACCS push channel went, and reports it.
 */
public class AgooAppReceiver implements IAppReceiver {

    @Override
    public void onBindApp(int errorCode) {
        StatLogger.info("accs bind app: %d", errorCode);
        // Only ACCSManager.BIND_OK counts as success; the raw code is kept as text so that
        // failures can be told apart.
        StatReporter.report("ctAgoo", StatEvent.create("act_accs_bind")
                .put("result", errorCode == ACCSManager.BIND_OK ? "success" : "fail")
                .put("code", String.valueOf(errorCode)));
    }
}
