/*
 * Shows the user's bought games in a RecyclerView with a single holder type. Each holder binds the
 * icon, name, type text and a download button drawn from the wrapper's download state. One click
 * listener serves both the row and its button, telling them apart by the clicked view, and both
 * paths pass the same stat key.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.library.imageloader.ImageOptionsFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseViewHolder;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

/**
 * The rows of the bought games: each game with its download button; a tap on the row opens the
 * game's page.
 */
public class BoughtGameAdapter extends BaseRecyclerAdapter<DownLoadItemDataWrapper> {

    public BoughtGameAdapter(Context context, List<DownLoadItemDataWrapper> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, since the list holds only games.
        return new BoughtGameViewHolder(parent);
    }

    static final class BoughtGameViewHolder extends BaseViewHolder<DownLoadItemDataWrapper> implements View.OnClickListener {
        private final NGImageView iconView;
        private final TextView nameView;
        private final TextView typeView;
        private final CircularProgressButton downloadButton;
        /**
         * The last bound item; clicks read it, so after recycling they act on the game the holder
         * currently shows.
         */
        private DownLoadItemDataWrapper wrapper;

        BoughtGameViewHolder(ViewGroup parent) {
            super(parent, R.layout.my_games_bought_game_item);
            iconView = findView(R.id.ivAppIcon);
            nameView = findView(R.id.tvAppName);
            typeView = findView(R.id.tvGameType);
            downloadButton = findView(R.id.btnItemButton);
            // The holder itself listens to both views; onClick separates them by identity.
            itemView.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }

        @Override
        public void bind(DownLoadItemDataWrapper data) {
            wrapper = data;
            iconView.loadImage(data.getAppIconUrl(), ImageOptionsFactory.create(itemView.getContext()));
            nameView.setText(data.getGameName());
            typeView.setText(data.getTvGameTypeText2());
            // The button's state is set from the wrapper on every bind, so a recycled holder shows
            // this game's download state.
            DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, data);
        }

        @Override
        public void onClick(View view) {
            // A click before the first bind has no game to act on.
            if (wrapper == null) {
                return;
            }
            // The button is checked first; any other view reaching here is the row itself.
            if (view == downloadButton) {
                DownloadButtonClickHelper.handleClick(view, wrapper, "grzx_ygyx", "", "", view.getContext(), null);
            } else {
                GameDetailNavigator.openGameDetail(wrapper.getGameId(), "grzx_ygyx");
            }
        }
    }
}
