/*
 * An immutable pair of a view type and an untyped data object; ComponentAdapter reads type to pick
 * the holder and passes the whole item to bindData.
 */
package cn.brivovia.library.component.adapter.item;

/**
 * One row of a component list: the row's view type (the one its holder is registered under,
 * see ViewHolderRegistration) and the data the holder binds.
 */
public class AdapterItem {

    public final int type;
    public final Object data;

    public AdapterItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
