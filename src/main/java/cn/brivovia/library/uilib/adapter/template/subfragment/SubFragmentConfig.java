/*
 * Plain settings object: public fields with setters, read by the sub page when it builds and loads
 * its list.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

/**
 * How a sub page (BizSubFragmentWraper) loads its pages, set by the page in configureSubFragment:
 * whether pulling refreshes it, whether later pages load, whether the first page loads by itself
 * once the view is built, and the callback that loads a page.
 */
public class SubFragmentConfig {

    /**
     * Loads a page of the sub page's list (1: the first page).
     */
    public interface Callback {
        void onLoadPage(int page);
    }

    /**
     * Pull refresh defaults to on; load more and auto load default to off, and callback defaults
     * to null.
     */
    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled;
    public boolean autoLoad;
    public Callback callback;

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
