/*
 * Shows one game row of the list that ListItem.createList builds. bind stores the ListItem and
 * passes its DownLoadItemDataWrapper to a HorizontalGameItemView, and onClick reads that stored
 * item back to act on it. The whole row and its download button share one listener, which tells
 * them apart by the clicked view. A button click goes to DownloadButtonClickHelper and then runs
 * flyIcon from ItemViewHolder; any other click opens GameDetailNativePage.
 */
package cn.brivovia.library.uilib.generic.list.holder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

/**
 * A recommended game as a row: tapping it opens the game's page, its button downloads the game.
 */
public class GameListItemViewHolder extends ItemViewHolder implements View.OnClickListener {

    protected final String sourceName;
    private final HorizontalGameItemView gameView;
    /**
     * The row last bound; onClick reads it, so a click before the first bind does nothing.
     */
    private ListItem item;

    public GameListItemViewHolder(ViewGroup parent, String sourceName) {
        this(new HorizontalGameItemView(parent.getContext()), sourceName);
    }

    /**
     * Package-private so a prebuilt item view can be passed in; it is sized to the parent's full
     * width and to its own content height.
     */
    GameListItemViewHolder(HorizontalGameItemView gameView, String sourceName) {
        super(gameView);
        this.gameView = gameView;
        this.sourceName = sourceName;
        gameView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        gameView.setOnClickListener(this);
        // Both listeners are this holder, so onClick must tell the button apart from the rest of
        // the row.
        gameView.downloadButton.setOnClickListener(this);
    }

    @Override
    public void bind(ListItem item) {
        // Stored even for rows without game data, so onClick always checks the latest row and not
        // an earlier one.
        this.item = item;
        // Rows whose data is not a wrapper skip bindData, and the view keeps what it showed
        // before; the adapter position is passed along to bindData.
        if (item.data instanceof DownLoadItemDataWrapper) {
            gameView.bindData((DownLoadItemDataWrapper) item.data, false, getAdapterPosition());
        }
    }

    @Override
    public void onClick(View v) {
        // Guards against a click before bind and against rows that carry no game data.
        if (item == null || !(item.data instanceof DownLoadItemDataWrapper)) {
            return;
        }
        DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) item.data;
        if (v == gameView.downloadButton) {
            DownloadButtonClickHelper.handleClick(v, wrapper, item.statSource, sourceName,
                    item.contextGame, v.getContext());
            // Runs after the click has been handled; it animates only when a fly helper was set.
            flyIcon();
        } else {
            // The detail page gets the game id together with this holder's sourceName and the
            // row's statSource.
            FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(),
                    GameDetailArgs.create(wrapper.getGameId(), sourceName, item.statSource, "", "", ""));
        }
    }
}
