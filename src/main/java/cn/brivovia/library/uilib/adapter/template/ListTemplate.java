/*
 * Keeps one rows listener and calls it on each refresh.
 */
package cn.brivovia.library.uilib.adapter.template;

/**
 * The template a list page is drawn from. The page hands it a listener with buildFullRows; each
 * refresh then tells the listener to draw its rows again.
 */
public class ListTemplate {

    /**
     * Draws the page's rows again.
     */
    public interface RowsListener {
        void onRowsChanged();
    }

    /**
     * Only one listener is kept; a later buildFullRows replaces it, and refresh before any
     * buildFullRows does nothing.
     */
    private RowsListener rowsListener;

    public void buildFullRows(RowsListener listener) {
        this.rowsListener = listener;
    }

    public void refresh() {
        if (rowsListener != null) {
            rowsListener.onRowsChanged();
        }
    }
}
