package cn.brivovia.gamemanager.settings.test;

import android.view.Choreographer;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Counts the frames drawn and logs the frame rate once a second, while switched on from the
 * test page.
 */
final class FpsMeter implements Choreographer.FrameCallback {

  static final FpsMeter INSTANCE = new FpsMeter();

  private boolean running;
  private long windowStart;
  private int frames;

  /**
   * Must be called on the main thread.
   */
  void start() {
    if (!running) {
      running = true;
      windowStart = 0;
      frames = 0;
      Choreographer.getInstance().postFrameCallback(this);
    }
  }

  void stop() {
    running = false;
    Choreographer.getInstance().removeFrameCallback(this);
  }

  @Override
  public void doFrame(long frameTimeNanos) {
    if (!running) {
      return;
    }
    if (windowStart == 0) {
      windowStart = frameTimeNanos;
    } else {
      frames++;
      long elapsed = frameTimeNanos - windowStart;
      if (elapsed >= 1000000000L) {
        StatLogger.info("fps: %d", frames * 1000000000L / elapsed);
        windowStart = frameTimeNanos;
        frames = 0;
      }
    }
    Choreographer.getInstance().postFrameCallback(this);
  }
}
