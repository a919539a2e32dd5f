/*
 * Holds the one fixed text a selection-list row displays; subclasses add what the row stands for.
 */
package cn.brivovia.modules.forum.model.pojo;

/**
 * One row of a selection list: the text it shows.
 */
public class TextListItem {

    public final String text;

    public TextListItem(String text) {
        this.text = text;
    }
}
