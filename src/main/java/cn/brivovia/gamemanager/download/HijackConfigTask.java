/*
 * Applies config changes to HostHijackDefense as a task whose type and priority are chosen by its
 * creator. On a base_biz_flex_param_changes event, it reads the serialized map stored under
 * jsonObject and passes that map's native_hijack_defense entry to parseConfig. Other event names,
 * and maps without that key, leave the config unchanged.
 */
package cn.brivovia.gamemanager.download;

import java.util.HashMap;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;

final class HijackConfigTask extends BaseTask {
    final HostHijackDefense owner;
    final Event event;

    HijackConfigTask(HostHijackDefense hostHijackDefense, EventType eventType, EventPriority lower, Event event) {
        super(eventType, lower);
        this.owner = hostHijackDefense;
        this.event = event;
    }

    @Override
    public final void run() {
        HostHijackDefense owner = this.owner;
        Event event = this.event;
        if ("base_biz_flex_param_changes".equals(event.name)) {
            HashMap<String, String> arg = (HashMap<String, String>) event.bundle.getSerializable("jsonObject");
            if (arg != null && arg.containsKey("native_hijack_defense")) {
                owner.parseConfig(arg.get("native_hijack_defense"));
            }
        }
    }
}
