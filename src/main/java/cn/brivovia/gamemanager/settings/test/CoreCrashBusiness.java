/*
 * Runs as an IPC business handler, so the crash happens in the process that serves the call. Only
 * a bundle whose "type" is "native" takes the native path; a null bundle or any other type, "java"
 * included, throws a RuntimeException.
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;

import cn.brivovia.framework.ipc.IpcBusinessHandler;
import cn.brivovia.framework.ipc.IpcCallContext;

/**
 * Crashes the process that holds it (the core process) for the crash tests: with a Java
 * exception, or natively when the request's "type" is "native".
 */
public final class CoreCrashBusiness implements IpcBusinessHandler {

  @Override
  public Bundle handleBusiness(Bundle bundle, IpcCallContext context) {
    if (bundle != null && "native".equals(bundle.getString("type"))) {
      NativeCrash.crash();
      return null;
    }
    throw new RuntimeException("testpage crash in core java");
  }
}
