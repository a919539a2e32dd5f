/*
 * Wraps a VerticalGameItemView. bind() remembers the item and feeds its data to the view, and the
 * click listener registered once in the constructor reads that remembered item to open the game's
 * detail page. Both steps act only when the item's data is a DownLoadItemDataWrapper.
 */
package cn.brivovia.library.uilib.generic.list.holder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

/**
 * A recommended game as a card; tapping it opens the game's page.
 */
public class GameCardViewHolder extends ItemViewHolder implements View.OnClickListener {

    protected final String sourceName;
    private final VerticalGameItemView gameView;
    private ListItem item;

    public GameCardViewHolder(ViewGroup parent, String sourceName) {
        // The public constructor creates the card view; the package-private one accepts a view
        // already built.
        this(new VerticalGameItemView(parent.getContext()), sourceName);
    }

    GameCardViewHolder(VerticalGameItemView gameView, String sourceName) {
        super(gameView);
        this.gameView = gameView;
        this.sourceName = sourceName;
        gameView.setOnClickListener(this);
    }

    @Override
    public void bind(ListItem item) {
        this.item = item;
        // Any other kind of data leaves the view as it was last bound.
        if (item.data instanceof DownLoadItemDataWrapper) {
            gameView.bindData((DownLoadItemDataWrapper) item.data);
        }
    }

    @Override
    public void onClick(View v) {
        if (item != null && item.data instanceof DownLoadItemDataWrapper) {
            // Opens the detail page through the framework environment with the game id, sourceName
            // and the item's statSource.
            FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(),
                    GameDetailArgs.create(((DownLoadItemDataWrapper) item.data).getGameId(), sourceName,
                            item.statSource, "", "", ""));
        }
    }
}
