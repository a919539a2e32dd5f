/*
 * One callback for taps on article cards, carrying the tapped ArticleInfo and whether the play
 * button was hit.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

/**
 * Told when the user taps an article card of a list: isPlay is true when the tap was on a video's
 * play button.
 */
public interface ArticleClickListener {

    void onArticleClick(ArticleInfo articleInfo, boolean isPlay);
}
