/*
 * Sends CoreCrashBusiness a bundle with type "java". Any type other than "native" makes that
 * handler throw, which gives the Java crash.
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.ipc.IpcClient;

/**
 * Crashes the core process with a java crash.
 */
final class CoreJavaCrashListener implements View.OnClickListener {

  final TestPage page;

  CoreJavaCrashListener(TestPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putString("type", "java");
    IpcClient.getInstance().sendMessage(CoreCrashBusiness.class, null, bundle);
  }
}
