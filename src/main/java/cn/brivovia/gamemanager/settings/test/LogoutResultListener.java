/*
 * Holds the LogoutClickListener that created it and implements the result callback with an empty
 * body, so the returned bundle is ignored.
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class LogoutResultListener extends IResultListener {

  final LogoutClickListener owner;

  LogoutResultListener(LogoutClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Bundle bundle) {
  }
}
