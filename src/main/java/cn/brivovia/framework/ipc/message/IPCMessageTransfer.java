/*
 * Delivers a message through the framework Environment only in the main process, reporting whether
 * it went.
 */
package cn.brivovia.framework.ipc.message;

import android.os.Bundle;

import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.genericframework.basic.FrameworkContext;

/**
 * Sends a framework message to the main process, where the pages and their handlers run. From
 * the main process itself the message is sent in-process.
 */
public final class IPCMessageTransfer {

    private IPCMessageTransfer() {
    }

    /**
     * @return whether a handler in the main process takes the message
     */
    public static boolean sendMessage(String messageId, Bundle bundle) {
        FrameworkContext framework = FrameworkContext.getInstance();
        // False outside the main process, before an Environment exists, or when no handler is
        // registered for the id; true means it was handed over, not that it was handled.
        if (!ProcessManager.getInstance().isMainProcess() || framework.getEnvironment() == null
                || framework.moduleManager.getMessageHandler(messageId) == null) {
            return false;
        }
        framework.getEnvironment().sendMessage(messageId, bundle);
        return true;
    }
}
