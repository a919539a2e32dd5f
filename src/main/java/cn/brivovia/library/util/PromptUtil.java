/*
 * Builds and shows a one-button ConfirmDialog. When it is confirmed, the framework environment is
 * asked to start the my-games page by class name, and then an optional statistic is recorded
 * through StatAggregator. No reference to the dialog is kept.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.dialog.ConfirmDialog;

import com.aligame.gamemanager.supreme.R;

/**
 * The prompt shown once a game is subscribed: it says so and offers to look at the
 * subscriptions, which are a tab of the my-games page.
 */
public final class PromptUtil {

    /** The my-games page (by name: it is opened through the framework). */
    private static final String MY_GAMES_PAGE = "cn.brivovia.gamemanager.game.mygame.MyGamesManagerFragment";

    private PromptUtil() {
    }

    /**
     * Shows the prompt in the activity. Its look button opens the my-games page and records
     * statInfo (action, a1..a3) when tapped.
     */
    public static void show(Activity activity, final StatInfo statInfo) {
        // A dialog cannot be shown on a missing or finishing activity, because its window is going
        // away, so nothing is done.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ConfirmDialog.Builder(activity)
                .setTitle(activity.getString(R.string.prompt_subscribe_success_title))
                .setMessage(activity.getString(R.string.prompt_subscribe_success_message))
                .setConfirmText(activity.getString(R.string.prompt_subscribe_look))
                .setOnButtonClickListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The page gets an empty Bundle. MY_GAMES_PAGE must match the page's
                        // class, since nothing here checks it.
                        FrameworkContext.getInstance().getEnvironment().startFragment(MY_GAMES_PAGE, new Bundle());
                        // statInfo is optional: when it is null, the tap opens the page without
                        // recording anything.
                        if (statInfo != null) {
                            StatAggregator.getInstance().recordFourFields(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3);
                        }
                    }
                })
                .build().getDialog().show();
    }
}
