package cn.brivovia.genericframework.module;

import cn.brivovia.genericframework.basic.LoadErrorHandler;

/**
 * The host's part in module loading: who is told of load progress and of load errors.
 */
public interface IModuleAdapter {

    /**
     * May return null.
     */
    ModuleLoadListener getModuleLoadListener();

    /**
     * May return null.
     */
    LoadErrorHandler getLoadErrorHandler();
}
