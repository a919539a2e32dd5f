/*
 * Supplies the ItemBinder that a HorizontalGameItemView uses to lay out and fill its game part,
 * picked by the row type the list asks for.
 */
package cn.brivovia.gamemanager.home.main.home.view.itembinder;

/**
 * Makes the binder a list gives its HorizontalGameItemViews. The row types the lists ask for
 * (0 plain, 2 and 6 new-game lists, 8 home panel games, 10 and 11 games under a video) all show
 * the plain game row; each call makes a new binder.
 */
public final class ItemBinderFactory {

    private ItemBinderFactory() {
    }

    /**
     * Every type, listed or not, yields a fresh BaseItemBinder, so rows never share binder state.
     */
    public static ItemBinder create(int type) {
        return new BaseItemBinder();
    }
}
