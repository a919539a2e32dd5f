/*
 * The empty onCreate skips all of the parent's startup, so the tests' own setup decides what
 * exists.
 */
package cn.brivovia.gamemanager.game;

import cn.brivovia.framework.BrivoViaClientApplication;

/**
 * The app object the game tests run in: the app's own class, so the code that reaches it through
 * BrivoViaClientApplication.getInstance() finds it, without the app's start; GameTestHarness wires
 * what the tests need instead.
 */
public class GameTestApp extends BrivoViaClientApplication {

    @Override
    public void onCreate() {
    }
}
