/*
 * Supplies the module framework with one loading-dialog listener and one load-error handler.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.genericframework.basic.LoadErrorHandler;
import cn.brivovia.genericframework.module.IModuleAdapter;
import cn.brivovia.genericframework.module.ModuleLoadListener;

/**
 * The app's part in module loading: a loading dialog while a module from the configuration
 * loads, and the app's handling of load errors.
 */
public final class ModuleAdapter implements IModuleAdapter {
    /**
     * Both are made with the adapter, so every getter call returns the same instance.
     */
    private final ModuleLoadListener loadListener = new LoadingDialogListener();
    private final LoadErrorHandler errorHandler = new ModuleLoadErrorHandler();

    @Override
    public ModuleLoadListener getModuleLoadListener() {
        return loadListener;
    }

    @Override
    public LoadErrorHandler getLoadErrorHandler() {
        return errorHandler;
    }
}
