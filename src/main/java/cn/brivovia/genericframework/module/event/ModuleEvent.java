package cn.brivovia.genericframework.module.event;

import cn.brivovia.genericframework.module.ModuleInfo;

/**
 * The load of one module built into the app.
 */
public class ModuleEvent {
    public final ModuleInfo module;

    public ModuleEvent(ModuleInfo module) {
        this.module = module;
    }
}
