/*
 * Shows a small dialog with two choices for leaving an H5 game: make a home screen shortcut, or
 * exit. Exit returns a result bundle with "exit" set to true and dismisses the dialog. The
 * shortcut choice reads the game's details from the arguments, loads the icon, and leaves making
 * the shortcut to ShortcutIconLoadListener.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseDialogFragmentWrapper;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.stat.behavior.StatAggregator;

import com.aligame.gamemanager.supreme.R;

public class H5GameExitConfirmDialogFragment extends BaseDialogFragmentWrapper implements View.OnClickListener {
    private View exitButton;
    private View shortcutButton;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.h5game_exit_dialog_fragment, viewGroup, false);
        // A tap outside dismisses the dialog without calling setResult, so the exit flag is never
        // set on that path.
        getDialog().setCanceledOnTouchOutside(true);
        this.exitButton = inflate.findViewById(R.id.tv_exit);
        this.shortcutButton = inflate.findViewById(R.id.tv_create_shortcut);
        this.exitButton.setOnClickListener(this);
        this.shortcutButton.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View view) {
        // The arguments are the web page's own arguments with url put back, so iconUrl, url,
        // game_id and gameName can all be read here.
        Bundle bundle = this.bundleArguments;
        switch (view.getId()) {
            case R.id.tv_create_shortcut:
                // The shortcut is created once its icon has been loaded
                String iconUrl = bundle.getString("iconUrl");
                final String url = bundle.getString("url");
                final int gameId = bundle.getInt("game_id");
                final String gameName = bundle.getString("gameName");
                // The dialog stays open while the icon loads, and the listener gets this fragment
                // so it can show its toast through the fragment's context.
                ImageLoaderConfig.getInstance().loadImage(iconUrl, null, null, new ShortcutIconLoadListener(this, gameName, url, gameId), null);
                StatAggregator.getInstance().recordTwoFields("webgame", "cdzm");
                return;
            case R.id.tv_exit:
                setResult(new ArgsBuilder().put("exit", true).bundle);
                // dismissAllowingStateLoss lets the dismissal go ahead even if the host's state
                // has already been saved.
                dismissAllowingStateLoss();
                return;
            default:
                return;
        }
    }
}
