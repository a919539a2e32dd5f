/*
 * Wraps a category for a selection list, showing the category's name and turning its id into a
 * Type.
 */
package cn.brivovia.modules.forum.model.pojo;

import cn.brivovia.gamemanager.home.category.model.CategoryInfo;

/**
 * A theme category row of the category selection list; the category's id reads "typeId,typeType".
 */
public class CategoryListItem extends TextListItem {

    public final CategoryInfo info;

    public CategoryListItem(CategoryInfo info) {
        super(info.name);
        this.info = info;
    }

    /** The theme category the row stands for. */
    public Type toType() {
        // The limit of 2 splits only at the first comma, so "12,a,b" gives id 12 and type "a,b",
        // and an id with no comma gives a null type.
        String[] parts = info.id.split(",", 2);
        int id;
        try {
            id = Integer.parseInt(parts[0].trim());
        } catch (NumberFormatException e) {
            // An id part that is not a number, as in "x,y", becomes 0 instead of failing.
            id = 0;
        }
        return new Type(id, parts.length > 1 ? parts[1] : null, info.name);
    }
}
