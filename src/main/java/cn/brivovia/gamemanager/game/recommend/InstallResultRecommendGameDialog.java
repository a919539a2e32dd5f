/*
 * A dialog fragment showing one recommended game and its download button. onCreateView reads the
 * games and the tapped index from the arguments and binds the chosen game. onClick either starts
 * the download flow and redraws the button, or closes the dialog. onDestroyView puts the list into
 * the fragment's result for the caller.
 */
package cn.brivovia.gamemanager.game.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseDialogFragmentWrapper;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

/**
 * A game recommended after an install, shown over the install result: its icon, name and
 * recommendation, with its download button. Arguments: the recommended games ("bundle_key"), the
 * one tapped ("bundle_index") and the recommendation slot ("slotId"). Closing it hands the games
 * back under "bundle_key", their download state as the dialog left it.
 */
public class InstallResultRecommendGameDialog extends BaseDialogFragmentWrapper implements View.OnClickListener {

    private ArrayList<DownLoadItemDataWrapper> games;
    private DownLoadItemDataWrapper game;
    private CircularProgressButton downloadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.install_result_recommend_dialog, container, false);
        games = bundleArguments.getParcelableArrayList("bundle_key");
        int index = bundleArguments.getInt("bundle_index");
        // Missing games, or an index outside 0..size-1 (for example index 3 with 3 games), dismiss
        // the dialog at once. The inflated but unbound view is returned, and game stays null.
        if (games == null || index < 0 || index >= games.size()) {
            dismissAllowingStateLoss();
            return view;
        }
        game = games.get(index);
        ((NGImageView) view.findViewById(R.id.ivAppIcon)).loadImage(game.getAppIconUrl(), ImageOptionsFactory.create(getContext()));
        ((TextView) view.findViewById(R.id.tvAppName)).setText(game.getGameName());
        ((TextView) view.findViewById(R.id.tv_game_info)).setText(game.getRecommendContent());
        downloadButton = (CircularProgressButton) view.findViewById(R.id.btnItemButton);
        // The button is drawn from the game's current download state before any click.
        DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, game);
        downloadButton.setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == downloadButton) {
            // The tap is recorded first, with the game's id as the third field.
            StatAggregator.getInstance().recordThreeFields("btn_down", "azcg_cnxh", String.valueOf(game.getGameId()));
            DownloadButtonClickHelper.handleClick(view, game, "azcg_cnxh", bundleArguments.getString("slotId"), "", view.getContext(), null);
            // Redrawn right after the click helper, so the button shows whatever state that helper
            // left on the game.
            DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, game);
        } else {
            // Only the close button reaches this branch, since it and the download button are the
            // only views given this listener.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs on every teardown, including the early dismiss, so the result carries a null list
        // when the arguments had none.
        Bundle result = new Bundle();
        result.putParcelableArrayList("bundle_key", games);
        setResult(result);
        super.onDestroyView();
    }
}
