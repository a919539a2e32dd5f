package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.game.base.pojo.RecommendReasonText;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDeveloperInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameFreeBlockInfo;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.Iterator;
import java.util.List;

/**
 * Turns each column in the "result" list into a detail item. The position given is one before the
 * adapter's end and is recomputed for each column.
 */
public final class RecommendColumnCallback implements RequestManager.RequestCallback {

	final NativeGameDetail detail;
	final RecommendContext context;

	public RecommendColumnCallback(NativeGameDetail nativegamedetail, RecommendContext recommendcontext) {
		detail = nativegamedetail;
		context = recommendcontext;
	}

	@Override
	public final void onRequestFinished(Request request, Bundle bundle) {
		List list = bundle.getParcelableArrayList("result");
		if (list != null && list.size() > 0) {
			Iterator iterator = list.iterator();
			int n;
			while (iterator.hasNext()) {
				RecommendColumn recommendcolumn = (RecommendColumn) iterator.next();
				if (recommendcolumn.getGameList() != null && recommendcolumn.getGameList().size() > 0) {
					// n is 1 when the column has no games.
					n = 0;
				} else {
					n = 1;
				}
				// columns without games are only kept for the developer block
				if (n != 0 && !"gamecp".equals(recommendcolumn.getColumnId())) {
					continue;
				}
				// An empty "gamecp" column becomes a developer item of type 19.
				if ("gamecp".equals(recommendcolumn.getColumnId()) && n != 0) {
					GameDeveloperInfo gamedeveloperinfo = new GameDeveloperInfo();
					// A failure while reading the first reason text, such as a missing style or an
					// empty list, is swallowed and leaves developers unset.
					try {
						List list1 = recommendcolumn.getColumnStyle().getReasonTextList();
						RecommendReasonText recommendreasontext = (RecommendReasonText) list1.get(0);
						String s = recommendreasontext.getRawText();
						gamedeveloperinfo.developers = s;
					} catch (Exception exception1) {
					}

					GameDetailData gamedetaildata1 = new GameDetailData();
					gamedetaildata1.itemType = 19;
					gamedetaildata1.data = gamedeveloperinfo;
					NativeGameDetail nativegamedetail1 = detail;
					nativegamedetail1.updateDetailItem(gamedetaildata1, detail.adapter.getDataCount() - 1);
					continue;
				}

				// Every column with games, including "gamecp", becomes a type 18 item that carries
				// the shared recommend context.
				GameFreeBlockInfo gamefreeblockinfo1 = new GameFreeBlockInfo();
				gamefreeblockinfo1.recommendColumn = recommendcolumn;
				gamefreeblockinfo1.gameList.addAll(recommendcolumn.getGameList());
				gamefreeblockinfo1.recommendContext = context;
				gamefreeblockinfo1.columnId = recommendcolumn.getColumnId();
				GameDetailData gamedetaildata = new GameDetailData();
				gamedetaildata.itemType = 18;
				gamedetaildata.data = gamefreeblockinfo1;

				NativeGameDetail nativegamedetail = detail;
				nativegamedetail.updateDetailItem(gamedetaildata, detail.adapter.getDataCount() - 1);
			}
		}

	}

	@Override
	public final void onRequestError(Request request, Bundle bundle, int i, int j, String s) {
	}
}
