/*
 * IpcClient.sendMessage passes this on to the handler, which may call onCallback later or never.
 */
package cn.brivovia.framework.ipc;

import android.os.Bundle;

/**
 * The caller's side of an IPC call: a handler that answers later hands its answer here.
 */
public interface IpcCallContext {

    void onCallback(Bundle bundle);
}
