/*
 * Holds one category's icon URL, id and name, all set once in the constructor and final
 * afterwards.
 */
package cn.brivovia.gamemanager.home.category.model;

/**
 * One category a list can be filtered by: its icon, its id (for the forum: "typeId,typeType")
 * and its name.
 */
public class CategoryInfo {

    public final String iconUrl;
    public final String id;
    public final String name;

    public CategoryInfo(String iconUrl, String id, String name) {
        this.iconUrl = iconUrl;
        this.id = id;
        this.name = name;
    }
}
