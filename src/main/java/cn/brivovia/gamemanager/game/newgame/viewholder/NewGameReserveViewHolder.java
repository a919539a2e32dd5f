/*
 * Shows a home-feed panel with two reservable games side by side and keeps their reserve status in
 * step with account and reservation events. Binding casts the data to PanelReserve, passes it to
 * the base bindPanel and sets the title. It then hands each game index to the item view at the
 * same index, but only when the game count equals the view count. While the row is attached to a
 * window it listens for three framework notifications. onNotify rewrites the status on the bound
 * games and rebinds the matching views. Panel clicks go to ReserveClickListener, which reads this
 * holder's panelData.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.newgame.view.NewGameReserveItemView;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.modules.account.state.AccountStatus;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NewGameReserveViewHolder extends BasePanelViewHolder implements NotificationListener, View.OnAttachStateChangeListener {

    /**
     * Filled in the constructor, left view then right view. Index i here shows index i of
     * reserveGameList.
     */
    List<NewGameReserveItemView> itemViews = new ArrayList();

    @Override
    public final void bindPanel(AbsPanelData data) {
        // Both bind entry points cast to PanelReserve, so any other data type throws
        // ClassCastException.
        bindReserve((PanelReserve) data);
    }

    @Override
    public final void bindData(Object data) {
        bindReserve((PanelReserve) data);
    }

    public NewGameReserveViewHolder(ViewGroup parent) {
        super(parent);
        // The layout must contain these ids as NewGameReserveItemView, or the cast fails.
        NewGameReserveItemView leftView = (NewGameReserveItemView) itemView.findViewById(R.id.index_reserve_left);
        NewGameReserveItemView rightView = (NewGameReserveItemView) itemView.findViewById(R.id.index_reserve_right);
        itemViews.add(leftView);
        itemViews.add(rightView);
        // Every holder instance listens while its row is attached to a window, as the home feed's
        // ReserveViewHolder does. onNotify still checks panelData for null.
        itemView.addOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // The three names must match those removed on detach, or a name stays registered after the
        // row leaves the window.
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("game_reserve_success", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("base_biz_game_reserve_success", this);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Mirrors the registrations made on attach, name for name.
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_account_status_change", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("game_reserve_success", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("base_biz_game_reserve_success", this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.new_game_reserve;
    }

    private void bindReserve(PanelReserve data) {
        super.bindPanel(data);
        setTitle(data.panelTitle);
        List<Game> reserveGameList = data.reserveGameList;
        // With any other count, such as 1 or 3 games against 2 views, no item view is updated and
        // each keeps what it showed before.
        if (reserveGameList.size() == itemViews.size()) {
            for (int i = 0; i < reserveGameList.size(); i++) {
                NewGameReserveItemView newGameReserveItemView = itemViews.get(i);
                newGameReserveItemView.setData(data, i);
            }
        }
    }

    @Override
    protected final View.OnClickListener createClickListener() {
        return new ReserveClickListener(this);
    }

    @Override
    public final void onNotify(Event event) {
        // Uses event.name.equals here, so this branch expects a non-null name. The branch below
        // compares with the constant first.
        if (event.name.equals("base_biz_account_status_change")) {
            if (event.bundle != null) {
                String status = event.bundle.getString("account_status");
                PanelReserve panelReserve = ((PanelReserve) panelData);
                if (panelReserve != null) {
                    // On login the current reserve state is asked for with the ids of every bound
                    // game. The views change only when the result comes back in onResult.
                    if (AccountStatus.LOGINED.name().equals(status)) {
                        ArrayList<Integer> gameIds = new ArrayList();
                        for (Game game : panelReserve.reserveGameList) {
                            gameIds.add(game.getGameId());
                        }
                        Bundle params = new Bundle();
                        params.putIntegerArrayList("gameIds", gameIds);
                        // The callback uses the panelReserve captured here, not whatever panelData
                        // holds when the result arrives.
                        FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", params, new IResultListener() {
                            @Override
                            public final void onResult(Bundle resultData) {
                                // Only a result whose "ok" flag is true changes anything. A
                                // missing or empty "key_reserved_gameids" list is ignored.
                                if (resultData.getBoolean("ok")) {
                                    ArrayList<Integer> reservedIds = resultData.getIntegerArrayList("key_reserved_gameids");
                                    if (reservedIds != null && reservedIds.size() > 0) {
                                        // Each game is checked against every returned id. For
                                        // example, with games [101, 202] and ids [202], only index
                                        // 1 gets status 1 and only itemViews[1] is rebound. Games
                                        // with no match keep their old status.
                                        for (int i = 0; i < panelReserve.reserveGameList.size(); i++) {
                                            Game currentGame = panelReserve.reserveGameList.get(i);
                                            Iterator<Integer> iterator = reservedIds.iterator();
                                            while (iterator.hasNext()) {
                                                int reservedId = iterator.next().intValue();
                                                if (currentGame.getGameId() == reservedId && currentGame.reserve != null) {
                                                    currentGame.reserve.status = 1;
                                                    // The game list can be longer than the two views.
                                                    // Games past the last view get the new status but
                                                    // have no view to refresh.
                                                    if (i < itemViews.size()) {
                                                        itemViews.get(i).setData(panelReserve, i);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } else if (AccountStatus.UNLOGINED.name().equals(status)) {
                        // Logout needs no lookup, so the statuses are rewritten right away. A
                        // status string that is neither value, or missing, changes nothing.
                        for (int i = 0; i < panelReserve.reserveGameList.size(); i++) {
                            // Every game with reserve info is set to 2, whatever its previous status.
                            if (panelReserve.reserveGameList.get(i).reserve == null) {
                                continue;
                            }
                            panelReserve.reserveGameList.get(i).reserve.status = 2;
                            // Same bound as the login path, since only indices with a view can be
                            // refreshed.
                            if (i < itemViews.size()) {
                                itemViews.get(i).setData(panelReserve, i);
                            }
                        }
                    }
                }
            }
        } else if ("game_reserve_success".equals(event.name) || "base_biz_game_reserve_success".equals(event.name)) {
            // Both reserve-success events carry the ids under "gameIds". They are matched just as
            // in the login callback, but the ids come from the event itself.
            List<Integer> reservedIds;
            if (event.bundle != null) {
                reservedIds = event.bundle.getIntegerArrayList("gameIds");
                // A missing or empty id list leaves every game and view as it is.
                if (reservedIds != null && reservedIds.size() > 0) {
                    PanelReserve panelReserve = ((PanelReserve) panelData);
                    if (panelReserve != null) {
                        for (int i = 0; i < panelReserve.reserveGameList.size(); i++) {
                            Game currentGame = panelReserve.reserveGameList.get(i);
                            Iterator<Integer> iterator = reservedIds.iterator();
                            while (iterator.hasNext()) {
                                int reservedId = iterator.next().intValue();
                                if (currentGame.getGameId() == reservedId && currentGame.reserve != null) {
                                    currentGame.reserve.status = 1;
                                    if (i < itemViews.size()) {
                                        itemViews.get(i).setData(panelReserve, i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
