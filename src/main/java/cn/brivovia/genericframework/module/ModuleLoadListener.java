/*
 * loadModules calls onLoadStart and onLoadEnd as a pair for each non-null module, even one that
 * fails, and then calls onLoadFinish once.
 */
package cn.brivovia.genericframework.module;

import cn.brivovia.genericframework.module.event.ModuleEvent;

/**
 * Told as modules load: the start and end of each, and the end of the whole load.
 */
public interface ModuleLoadListener {

    void onLoadStart(ModuleEvent event);

    void onLoadEnd(ModuleEvent event);

    void onLoadFinish();
}
