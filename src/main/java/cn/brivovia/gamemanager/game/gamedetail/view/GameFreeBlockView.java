/*
 * Shows a titled row of up to four recommended games with a more button. initViews builds exactly
 * four equal-width VerticalGameItemView slots. Each slot reports item actions through
 * FreeBlockItemListener to itemListener. setGames later binds games to those slots, sets each
 * slot's click and stat info, and records a show event per game. The more button goes through
 * MoreClickListener. That listener reads column, columnId and moreClickListener, so callers set
 * those fields before the button can be used.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationHelper;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏推荐view
 */
public final class GameFreeBlockView extends LinearLayout {
    /**
     * 游戏容器
     */
    private LinearLayout container;
    
    /**
     * recommend的栏目
     */
    public RecommendColumn column;

    /**
     * 游戏块大小子VIEW的列表
     */
    private List<VerticalGameItemView> items = new ArrayList<VerticalGameItemView>();
    
    /**
     * 游戏块大小子VIEW的布局
     */
    private LayoutParams itemParams;
    
    /**
     * 显示标题
     */
    public TextView title;
    
    /**
     * 更多文本按钮
     */
    public TextView moreButton;
    
    /**
     * MoreClickListener passes this as the recommend context's game when opening the full column
     * list.
     */
    public String columnId;
    
    /**
     * Receives item actions forwarded by FreeBlockItemListener from any of the four slots; may be
     * null.
     */
    public VerticalGameItemView.ItemActionListener itemListener;
    
    /**
     * 更多按钮点击事件
     */
    public OnClickListener moreClickListener;
    
    /**
     * Handed to every slot as its flyAnimationHelper.
     */
    private FlyAnimationHelper fragment;

    public GameFreeBlockView(Context context, FlyAnimationHelper fragment) {
        super(context);
        this.fragment = fragment;
        initViews(context);
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        layoutinflater.inflate(R.layout.layout_game_detail_freeblock, this, true);
        setOrientation(LinearLayout.VERTICAL);
        
        container = (LinearLayout)findViewById(R.id.container);
        title = (TextView)findViewById(R.id.tv_title);
        moreButton = (TextView)findViewById(R.id.tv_more);
        
        // Width 0 with weight 1 gives each slot an equal share of the row. The four items share
        // one params object.
        itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        // Builds the four slots once; setGames never adds or removes slots, it only shows, hides
        // or rebinds them.
        int i = 0;
        do {
            if (i >= 4) {
                break;
            }
            VerticalGameItemView verticalgameitemview = new VerticalGameItemView(getContext());
            verticalgameitemview.setLayoutParams(itemParams);
            // Each slot gets its own forwarding listener, but they all report to this block.
            verticalgameitemview.itemActionListener = new FreeBlockItemListener(this);
            verticalgameitemview.flyAnimationHelper = fragment;
            container.addView(verticalgameitemview);
            items.add(verticalgameitemview);
            i++;
        } while (true);
        
        moreButton.setOnClickListener(new MoreClickListener(this));
    }

    /**
     * 绑定数据
     */
    public final void setGames(List<Game> list) {
        // A null or empty list hides the whole row while leaving the slots' bindings as they were.
        if (list == null || list.size() == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // Only the first four games are used; extras are ignored. Example: a list of two binds
            // slots 0 and 1 and blanks slots 2 and 3.
            for (int i = 0; i < 4; i++) {
                Game game;
                if (i < list.size()) {
                    game = (Game) list.get(i);
                } else {
                    // Missing games, and null entries in the list, both leave the slot blank.
                    game = null;
                }
                if (game != null) {
                    DownLoadItemDataWrapper downloaditemdatawrapper = DownLoadItemDataWrapper.wrapper(game);
                    VerticalGameItemView verticalgameitemview = (VerticalGameItemView)items.get(i);
                    verticalgameitemview.setVisibility(VISIBLE);
                    verticalgameitemview.bindData(downloaditemdatawrapper);
                    verticalgameitemview.setOnClickListener(new GameItemClickListener(this, downloaditemdatawrapper, game));
                    StatInfo info = new StatInfo();
                    // column must be set before a non-empty list is bound, and each game needs a
                    // non-null recommend. The stat tag joins a fixed prefix with the column id.
                    info.a1 = "zq_tj_" + column.getColumnId();
                    info.recId = game.recommend.recId;
                    verticalgameitemview.setStatInfo(false, info, null, game.getGameId());
                    // One recsys_show event is recorded per bound game on every setGames call, so
                    // rebinding the same list records the shows again.
                    StatAggregator.getInstance().recordTwoFields("recsys_show", game.recommend.recId);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's quarter width, so the
                    // remaining games do not stretch.
                    items.get(i).setVisibility(INVISIBLE);
                }
            }
        }
    }
}
