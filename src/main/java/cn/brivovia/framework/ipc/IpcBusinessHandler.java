package cn.brivovia.framework.ipc;

import android.os.Bundle;

/**
 * A business reached through {@link IpcClient} by its class, in the process that holds it.
 */
public interface IpcBusinessHandler {

    /**
     * Answers the request; a later answer may go to the context (null when the caller wants
     * none).
     */
    Bundle handleBusiness(Bundle bundle, IpcCallContext context);
}
