/*
 * Parses one page of category games and, before returning it, attaches each game's reservation
 * status fetched through a framework message. parseResult checks the result, builds CategoryGame
 * items from the data's "list" array, sends their game ids as "msg_get_game_reserve_status", and
 * waits on a one-count latch until the reply listener has copied matching statuses onto each
 * game's Reserve. The returned bundle holds the games, the page info when present, and the state
 * code.
 */
package cn.brivovia.gamemanager.home.category.second.model.task;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.gamemanager.home.category.second.model.pojo.CategoryGame;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.paging.PagingRequest;
import cn.brivovia.library.network.net.model.paging.PagingTask;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class CategoryGameTask extends PagingTask {
    public CategoryGameTask(PagingRequest request) {
        super(request);
    }

    @Override
    protected final Bundle parseResult(Result result) throws RequestException {
        // A failed result becomes a RequestException carrying the server's message and state code,
        // so nothing below runs.
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        // The data is cast to JSONObject; games may come back null or empty, in which case the
        // status lookup is skipped.
        final ArrayList<CategoryGame> games = CategoryGame.parse(((JSONObject) result.getData()).optJSONArray("list"));
        if (games != null && games.size() > 0) {
            // Each path through onResult counts down once, which is what releases the await below.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final ArrayList<Integer> gameIds = new ArrayList<>();
            for (CategoryGame categoryGame : games) {
                gameIds.add(Integer.valueOf(categoryGame.wrapper.getGameId()));
            }
            Bundle args = new Bundle();
            args.putIntegerArrayList("gameIds", gameIds);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", args, new IResultListener() {
                @Override
                public void onResult(Bundle reply) {
                    // A missing or empty reply releases the latch at once and leaves every game's
                    // reserve unchanged.
                    ArrayList parcelableArrayList = reply.getParcelableArrayList("bundle_game_reserve_list");
                    if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
                        countDownLatch.countDown();
                        return;
                    }
                    // Every game is compared with every status, so 20 games and 20 statuses cost
                    // 400 comparisons; if several statuses share a game id, the last one wins.
                    for (int i = 0; i < games.size(); i++) {
                        Game game = games.get(i).wrapper.getGame();
                        Iterator it = parcelableArrayList.iterator();
                        while (it.hasNext()) {
                            GameReserveStatus gameReserveStatus = (GameReserveStatus) it.next();
                            if (game.getGameId() == gameReserveStatus.gameId) {
                                // A Reserve is created only for games that have a matching status;
                                // others keep whatever reserve they had.
                                if (game.reserve == null) {
                                    game.reserve = new Reserve();
                                }
                                game.reserve.status = gameReserveStatus.status;
                            }
                        }
                    }
                    countDownLatch.countDown();
                }
            });
            // Block until the reserve states have been filled into the games
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                // On interruption the error is logged and parsing continues with the games as far
                // as the listener had updated them.
                StatLogger.error(e.toString());
            }
        }
        // Stored even when games is null or empty.
        bundle.putParcelableArrayList("key_bundle_result", games);
        JSONObject page = result.getPage();
        if (page != null) {
            bundle.putParcelable("key_page_info", JSON.parseObject(page.toString(), PageInfo.class));
        }
        // The state code is stored on success too, under "code".
        bundle.putLong("code", result.getStateCode());
        return bundle;
    }
}
