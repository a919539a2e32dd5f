/*
 * Detects when an installed game becomes the foreground app and counts each such launch in
 * StatAggregator. receiver tracks screen on/off and pause/resume, and runs check on screen-on,
 * resume and any other action such as the clock tick. check polls ActivityManager for foreground
 * processes and compares the result with the game seen on the previous check. Screen state, pause
 * state and the last seen game are plain fields shared by receiver and check.
 */
package cn.brivovia.gamemanager.system.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameHelper;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;

/**
 * The push service's watch on game launches: each minute (the clock's tick) while the screen is
 * on and the watch is not paused ("AppLaunchServicePAUSE" / "AppLaunchServiceRESUME"), it looks
 * at the app in the foreground and records a launch ("app_launch`gameId`package`") when an
 * installed game came to the foreground.
 */
public final class AppLaunchService {

    /** When the push service made the watch. */
    public static long createTime;

    final Context context;
    public boolean isPaused;
    private boolean monitoring;
    private boolean screenOn = true;
    /** The game last seen in the foreground, or null. */
    private String foregroundGame;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            // Clearing the last game on screen-off means a game still in front when the screen
            // comes back on is counted as a new launch.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOn = false;
                foregroundGame = null;
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenOn = true;
                check();
            } else if ("AppLaunchServicePAUSE".equals(action)) {
                isPaused = true;
            } else if ("AppLaunchServiceRESUME".equals(action)) {
                isPaused = false;
                check();
            } else {
                check();
            }
        }
    };

    public AppLaunchService(Context context) {
        this.context = context;
    }

    public void startMonitor() {
        monitoring = true;
        check();
    }

    public void stopMonitor() {
        monitoring = false;
        foregroundGame = null;
    }

    /** Records a launch when an installed game is now in the foreground and was not before. */
    void check() {
        // Nothing is checked, and the last game is left as it is, while monitoring is off, paused
        // or the screen is off.
        if (!monitoring || isPaused || !screenOn) {
            return;
        }
        String game = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the system service or a process list the result is no game, which clears the
        // last game below.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || process.pkgList == null) {
                    continue;
                }
                // If several foreground packages are installed games, the last one found wins.
                for (String pkg : process.pkgList) {
                    if (InstalledGameHelper.getInstance().isInstalledGame(pkg)) {
                        game = pkg;
                    }
                }
            }
        }
        // A launch is recorded only on a change to a game: staying in the same game records
        // nothing, while leaving it and coming back records again. The game id is 0 when no info
        // is found, giving a key like app_launch`0`<package>`.
        if (game != null && !game.equals(foregroundGame)) {
            InstalledGameInfo info = InstalledGameHelper.getInstance().getInstalledGameInfo(game);
            StatLogger.info("AppLaunch#%s launched", game);
            StatAggregator.getInstance().recordKeyCounted("app_launch`" + (info == null ? 0 : info.gameId) + "`" + game
                    + "`", true);
        }
        // Saved even when null, so that a return to the same game counts as a new launch.
        foregroundGame = game;
    }
}
