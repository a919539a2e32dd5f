/*
 * Plain mutable holder with public fields and no checks; unset fields stay null or 0.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

/**
 * One tab of a page of web tabs (AbstractMultiWebPage): its title and the page it loads.
 */
public class WebPageTab {
    /**
     * The kind of tab, as the page that builds the tabs numbers them.
     */
    public int type;
    public String title;
    public String url;
}
