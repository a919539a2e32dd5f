/*
 * Handles a click on the article entry row by picking a tab index from the tag list and opening
 * the game article screen at that tab. It does this only when the holder has a callback model.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;
import cn.brivovia.gamemanager.game.article.model.ArticleTag;

import java.util.List;

final class ArticleEntryClickListener implements View.OnClickListener {


	private final ArticleEntryViewHolder holder;
	private final List tags;

	ArticleEntryClickListener(ArticleEntryViewHolder articleentryviewholder,List<ArticleTag> tagList)
	{

		holder = articleentryviewholder;
		tags = tagList;
	}

	@Override
	public final void onClick(View view)
	{
		// Without a callback model there is no gameId to open, so the click does nothing.
		if (holder.tagModel != null)
		{
			int tabIndex=0;
			// If several tags match, the last one wins; if none match, tabIndex stays 0.
			for(int j = 0; j < tags.size(); j++)
			{
				ArticleTag articletag = (ArticleTag)tags.get(j);
				if (articletag.cateId == 13)
				{
					tabIndex = j;
				}
			}
			// 13 视频id.
			ArticleTabInfo.jumpToGameArticleFragment(tags, view.getContext(), holder.tagModel.gameId, tabIndex, "btn_getmorevideo");
		}
	}
}
