/*
 * Base of category-tab rows, and viewType starts at 1, the grid row.
 */
package cn.brivovia.gamemanager.home.category.surface.model;

/**
 * A row of the category tab; its viewType picks the row's holder in CategoryAdapter (1 a grid of
 * sub-categories, 2 a category with a strip of games).
 */
public class CategoryBaseData {

    public int viewType = 1;
}
