package cn.brivovia.genericframework.module.event;

import cn.brivovia.genericframework.module.ModuleInfo;

/**
 * The load of one module named by the module configuration rather than built into the app.
 */
public class RemoteModuleEvent extends ModuleEvent {

    public RemoteModuleEvent(ModuleInfo module) {
        super(module);
    }
}
