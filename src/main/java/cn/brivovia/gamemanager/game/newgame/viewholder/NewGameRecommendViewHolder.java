/*
 * Builds a recommended-articles panel under a title. initViews adds two ArticleItemView rows
 * separated by a divider. Each bind sets the title, binds the first two articles of the data and
 * attaches click listeners that know each article's slot for stats. The header's more action comes
 * from createMoreClickListener.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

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

/**
 * 新游资讯：资讯推荐面板
 */
public final class NewGameRecommendViewHolder extends TitledPanelViewHolder {

    private ArticleItemView articleView1;
    private ArticleItemView articleView2;

    public NewGameRecommendViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void initViews(LinearLayout rootContainer) {
        Context context = rootContainer.getContext();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<ArticleItemView> articles = new ArrayList<>();
        articleView1 = new ArticleItemView(context);
        articleView2 = new ArticleItemView(context);
        articles.add(articleView1);
        articles.add(articleView2);

        // The resulting layout order is article 1, divider, article 2, because the divider is
        // added only after index 0.
        for (int i = 0; i < 2; i++) {
            ArticleItemView article = articles.get(i);
            article.setLayoutParams(lp);
            rootContainer.addView(article);
            articles.add(article);

            if (i > 0) {
                continue;
            }

            // 间距
            View gap = ViewUtils.createDivider(context);
            rootContainer.addView(gap);
        }
        // Adds only top padding, the size_12 dimension, above the rows.
        setContainerPadding(0, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_12), 0, 0);
    }

    @Override
    public void bind(AbsPanelData data) {
        bindRecommend((PanelNewGameRecommend) data);
    }

    @Override
    public void bind(Object object) {
        bindRecommend((PanelNewGameRecommend) object);
    }

    /**
     * recommendArticleList must hold at least two entries, or get throws
     * IndexOutOfBoundsException. Any extra entries are ignored.
     */
    private void bindRecommend(PanelNewGameRecommend data) {
        super.bind(data);
        setTitle(data.panelTitle);

        List<ArticleItemView> articles = new ArrayList<>();
        articles.add(articleView1);
        articles.add(articleView2);
        int i = 0;
        for (ArticleItemView article : articles) {
            ArticleInfo articleInfo = data.recommendArticleList.get(i);
            article.bindArticle(articleInfo);
            // i is the zero-based slot, which the listener reports as i + 1.
            article.setOnClickListener(new RecommendArticleClickListener(this, articleInfo, data, i));
            i++;
        }
    }

    @Override
    protected View.OnClickListener createMoreClickListener() {
        return new RecommendMoreClickListener(this);
    }
}
