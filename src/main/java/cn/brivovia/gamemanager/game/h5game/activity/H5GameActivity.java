/*
 * Hosts the H5 game page when an intent starts it, copying the intent's extras into the page's
 * arguments.
 */
package cn.brivovia.gamemanager.game.h5game.activity;

import android.os.Bundle;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.gamemanager.game.h5game.fragment.H5GameWebViewFragment;

/**
 * The activity a home screen shortcut of an H5 game starts: it shows the game page with the
 * shortcut's extras ("url", "game_id", "from_shortcut") as its arguments.
 */
public class H5GameActivity extends BrivoviaBizActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the page only on a first creation with no page shown yet, so a recreated activity
        // does not push a second page on top.
        if (savedInstanceState == null && getCurrentFragment() == null) {
            // The extras are copied into a new Bundle; with no extras the page gets an empty one.
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            H5GameWebViewFragment page = new H5GameWebViewFragment();
            page.setArguments(arguments);
            page.bundleArguments = arguments;
            pushFragment(page, false);
        }
    }
}
