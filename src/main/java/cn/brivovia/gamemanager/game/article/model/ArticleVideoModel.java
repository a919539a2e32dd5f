/*
 * Loads a video tab through ArticleListModel's paging and callbacks unchanged. The protected
 * superclass constructor leaves holderFactory empty.
 */
package cn.brivovia.gamemanager.game.article.model;

/**
 * The articles of a video tab of the article screen, loaded like those of a list tab; the page
 * shows every row with its video card, so the model registers no holders.
 */
public class ArticleVideoModel extends ArticleListModel {

    public ArticleVideoModel() {
        super();
    }
}
