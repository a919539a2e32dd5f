/*
 * Shows a new-game recommendation panel with two article rows under a titled header.
 * onHeaderParentReady creates the two ArticleItemViews with a divider between them. bind fills
 * those two views from the first two entries of recommendArticleList and gives each an
 * ArticleItemClickListener carrying its slot index. bind relies on onHeaderParentReady having run
 * first, because both view fields stay null until then. The header's "more" link is served by
 * NewGameMoreClickListener.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelNewGameRecommend;
import cn.brivovia.gamemanager.home.index.view.ArticleItemView;
import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class NewGameRecommendViewHolder extends BaseListViewHolder {
    private ArticleItemView firstArticleView;
    private ArticleItemView secondArticleView;

    public NewGameRecommendViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public final void bind(AbsPanelData object) {
        bind((PanelNewGameRecommend) object);
    }

    @Override
    public final void bind(Object object) {
        bind((PanelNewGameRecommend) object);
    }

    private void bind(PanelNewGameRecommend data) {
        super.bind(data);

        setTitle(data.panelTitle);

        // List order fixes the slot index: the first view is 0 and the second is 1.
        List<ArticleItemView> itemViewList = new ArrayList<>();
        itemViewList.add(firstArticleView);
        itemViewList.add(secondArticleView);

        int idx = 0;
        for (ArticleItemView view : itemViewList) {
            // recommendArticleList needs at least two entries; with fewer, get throws
            // IndexOutOfBoundsException on the missing slot.
            ArticleInfo articleInfo = data.recommendArticleList.get(idx);
            view.bindArticle(articleInfo);

            view.setOnClickListener(new ArticleItemClickListener(this, articleInfo, data, idx));
            idx++;
        }
    }

    @Override
    protected final void onHeaderParentReady(LinearLayout parent) {
        Context context = parent.getContext();
        // One params object is shared by both article views: full width and wrapped height.
        LinearLayout.LayoutParams articleViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        List<ArticleItemView> articleItemViewList = new ArrayList<>();
        firstArticleView = new ArticleItemView(context);
        secondArticleView = new ArticleItemView(context);
        articleItemViewList.add(firstArticleView);
        articleItemViewList.add(secondArticleView);

        // Runs exactly twice. The divider is added only after the first view, giving the order
        // view, divider, view.
        for (int i = 0; i < 2; i++) {
            ArticleItemView childArticleView = articleItemViewList.get(i);
            childArticleView.setLayoutParams(articleViewParams);
            parent.addView(childArticleView);
            articleItemViewList.add(childArticleView);

            if (i > 0) {
                continue;
            }
            parent.addView(ViewUtils.createDivider(context));
        }
        // Only top padding is set, from the size_12 dimension; the other sides are 0.
        setHeaderPadding(0, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_12), 0, 0);
    }

    @Override
    protected final View.OnClickListener getMoreClickListener() {
        // A fresh listener per call; it reads panelData only when tapped.
        return new NewGameMoreClickListener(this);
    }

}
