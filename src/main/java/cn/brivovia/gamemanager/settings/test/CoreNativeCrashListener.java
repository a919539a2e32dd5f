/*
 * Sends CoreCrashBusiness a bundle with type "native", the one value that makes that handler call
 * NativeCrash.crash instead of throwing.
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.ipc.IpcClient;

/**
 * Crashes the core process with a native crash.
 */
final class CoreNativeCrashListener implements View.OnClickListener {

  final TestPage page;

  CoreNativeCrashListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putString("type", "native");
    IpcClient.getInstance().sendMessage(CoreCrashBusiness.class, null, bundle);
  }
}
