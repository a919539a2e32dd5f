package cn.brivovia.gamemanager.settings.test;

import android.os.Process;

/**
 * A native crash for the crash tests: the process gets the fault signal (SIGSEGV) a crash in
 * native code raises.
 */
final class NativeCrash {

  static final int SIGNAL_SEGV = 11;

  private NativeCrash() {
  }

  static void crash() {
    Process.sendSignal(Process.myPid(), SIGNAL_SEGV);
  }
}
