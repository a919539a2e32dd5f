/*
 * Handles IPC calls by running DynamicConfigCenter's init again when the bundle's "re_update" flag
 * is true; any other call does nothing, and it always returns null.
 */
package cn.brivovia.library.dynamicconfig;

import android.os.Bundle;

import cn.brivovia.framework.ipc.IpcBusinessHandler;
import cn.brivovia.framework.ipc.IpcCallContext;

/**
 * The IPC entry of the config-holding process: a bundle with "re_update" true asks it to fetch
 * the server's values again.
 */
public class DynamicConfigExecutor implements IpcBusinessHandler {

    @Override
    public Bundle handleBusiness(Bundle bundle, IpcCallContext context) {
        // A null bundle, or a missing flag, counts as false.
        if (bundle != null && bundle.getBoolean("re_update")) {
            DynamicConfigCenter.getInstance().init();
        }
        return null;
    }
}
