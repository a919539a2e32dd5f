/*
 * Shows a reserve panel as a titled row with two fixed game slots and keeps each slot's reserve
 * state current. Binding fills as many slots as there are games and sets the header padding from
 * this panel's type and the type of the panel before it. While the row is attached it listens for
 * account and reservation notifications. A login asks for the reserve status of every game, and
 * the answer goes to ReserveStatusResultListener. A logout or a reserve success changes the
 * reserve status in the panel data and rebinds the matching visible slots. onShow records one
 * article_show stat per game, once per panel.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.gamemanager.home.index.view.IndexNewGameReserveItemView;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.account.state.AccountStatus;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReserveViewHolder extends BaseListViewHolder implements NotificationListener, View.OnAttachStateChangeListener {
    /**
     * Holds the left and right slot views, in that order; slot i shows game i of the bound panel.
     */
    List<IndexNewGameReserveItemView> reserveItemViews;

    public ReserveViewHolder(ViewGroup parent) {
        super(parent);
        this.reserveItemViews = new ArrayList<>();
        IndexNewGameReserveItemView leftView = (IndexNewGameReserveItemView)this.itemView.findViewById(R.id.index_reserve_left);
        IndexNewGameReserveItemView rightView = (IndexNewGameReserveItemView)this.itemView.findViewById(R.id.index_reserve_right);
        this.reserveItemViews.add(leftView);
        this.reserveItemViews.add(rightView);
        // Registered while the row is attached to a window, so events arrive for whatever panel is
        // bound at the time.
        this.itemView.addOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // The same three event names are unregistered in onViewDetachedFromWindow, so the two
        // lists must stay in step.
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("game_reserve_success", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_game_reserve_success", this);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("game_reserve_success", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_game_reserve_success", this);
    }

    @Override
    protected final int getContentLayoutRes() {
        return R.layout.index_reserve;
    }

    private void bindReserve(PanelReserve panel) {
        super.bind(panel);
        this.setTitle(panel.panelTitle);
        List games = panel.reserveGameList;

        int i;
        // Every slot is hidden first, so a slot filled by a panel with more games does not stay
        // visible; INVISIBLE keeps the slot's space in the layout.
        for(i = 0; i < this.reserveItemViews.size(); ++i) {
            this.reserveItemViews.get(i).setVisibility(View.INVISIBLE);
        }

        // Only the smaller of the game count and the slot count is shown. With one game the right
        // slot stays invisible, and with three games the third game gets no slot.
        for(i = 0; i < games.size() && i < this.reserveItemViews.size(); ++i) {
            this.reserveItemViews.get(i).setVisibility(View.VISIBLE);
            this.reserveItemViews.get(i).bind(panel, i);
        }

        int spacing = CommonUtil.dpToPx(this.itemView.getContext(), 10.0F);
        // A type-23 panel that follows a type-21 or type-23 panel gets no top header padding and
        // only the 10 dp bottom padding; every other case gets 10 dp on both.
        if(panel.panelType == 23 && (panel.prePanelType == 21 || panel.prePanelType == 23)) {
            this.setHeaderPadding(0, 0, 0, spacing);
        } else {
            this.setHeaderPadding(0, spacing, 0, spacing);
        }

    }

    @Override
    protected final View.OnClickListener getMoreClickListener() {
        return new ReserveMoreClickListener(this);
    }

    @Override
    public final void bind(AbsPanelData data) {
        this.bindReserve((PanelReserve)data);
    }

    @Override
    public final void bind(Object item) {
        this.bindReserve((PanelReserve)item);
    }

    @Override
    public final void onNotify(Event event) {
        if(event.name.equals("base_biz_account_status_change")) {
            // Events without a bundle are ignored, and so are status values that are neither
            // LOGINED nor UNLOGINED.
            if(event.bundle != null) {
                String status = event.bundle.getString("account_status");
                PanelReserve panel = (PanelReserve)this.panelData;
                if(panel != null) {
                    if(AccountStatus.LOGINED.name().equals(status)) {
                        // The ids cover every game in the panel, not only the two visible ones;
                        // the answer goes to ReserveStatusResultListener together with this panel.
                        ArrayList<Integer> gameIds = new ArrayList<>();
                        Iterator<Game> gameIterator = panel.reserveGameList.iterator();

                        while(gameIterator.hasNext()) {
                            Game game = gameIterator.next();
                            gameIds.add(Integer.valueOf(game.getGameId()));
                        }

                        Bundle args = new Bundle();
                        args.putIntegerArrayList("gameIds", gameIds);
                        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", args, new ReserveStatusResultListener(this, panel));
                    } else if(AccountStatus.UNLOGINED.name().equals(status)) {
                        // On logout every game with reserve data is set to status 2, including those
                        // beyond the two visible slots, but only the visible slots are rebound.
                        for(int i = 0; i < panel.reserveGameList.size(); ++i) {
                            if(panel.reserveGameList.get(i).reserve != null) {
                                panel.reserveGameList.get(i).reserve.status = 2;
                            }
                            if(i < this.reserveItemViews.size()) {
                                this.reserveItemViews.get(i).bind(panel, i);
                            }
                        }
                    }
                }
            }
        } else {
            // Both success event names are handled the same way. The bundle must carry a non-empty
            // gameIds list, or nothing changes.
            if(("game_reserve_success".equals(event.name) || "base_biz_game_reserve_success".equals(event.name)) && event.bundle != null) {
                ArrayList<Integer> gameIds = event.bundle.getIntegerArrayList("gameIds");
                if(gameIds != null && gameIds.size() > 0) {
                    PanelReserve panel = (PanelReserve)this.panelData;
                    if(panel != null) {
                        // Each panel game is checked against every id in the event. A match that
                        // has reserve data gets status 1 and rebinds its slot, if the game is one
                        // of the two visible ones. For example, ids [9] with panel games 3, 7 and
                        // 9 update game 9's data but rebind nothing, because index 2 has no slot.
                        for(int i = 0; i < panel.reserveGameList.size(); ++i) {
                            Game game = panel.reserveGameList.get(i);
                            Iterator<Integer> idIterator = gameIds.iterator();

                            while(idIterator.hasNext()) {
                                Integer gameId = idIterator.next();
                                if(game.getGameId() == gameId.intValue() && game.reserve != null) {
                                    game.reserve.status = 1;
                                    if(i < this.reserveItemViews.size()) {
                                        this.reserveItemViews.get(i).bind(panel, i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public final void onShow() {
        super.onShow();
        // isPanelShown lives on the panel data, so the stats are sent once per panel object, even
        // when the row is rebound. A null or empty game list sends nothing and leaves the flag
        // unset.
        if(this.panelData != null && !((PanelReserve)this.panelData).isPanelShown && ((PanelReserve)this.panelData).reserveGameList != null && !((PanelReserve)this.panelData).reserveGameList.isEmpty()) {
            ((PanelReserve)this.panelData).isPanelShown = true;
            Iterator<Game> gameIterator = ((PanelReserve)this.panelData).reserveGameList.iterator();

            while(gameIterator.hasNext()) {
                Game game = gameIterator.next();
                if(game != null) {
                    // Sends one record per non-null game, with the statPrefix plus blockStat tag,
                    // the game id and the panel position.
                    StatAggregator.getInstance().recordFourFields("article_show", ((PanelReserve)this.panelData).statPrefix + ((PanelReserve)this.panelData).blockStat, String.valueOf(game.getGameId()), String.valueOf(((PanelReserve)this.panelData).panelPosition));
                }
            }
        }

    }
}
