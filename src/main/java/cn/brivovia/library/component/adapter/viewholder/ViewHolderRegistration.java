/*
 * Pairs a layout resource with a holder class and a presenter. Each call to create inflates the
 * layout and invokes the class's View constructor by reflection, producing a new holder. Every
 * holder it creates gets the same presenter object as its listener.
 */
package cn.brivovia.library.component.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * How a component list shows the rows of one view type: the view type is the row's layout
 * resource, inflated for each new holder of holderClass (which needs a public constructor taking
 * the row View); the presenter handles what happens in the row and is handed to each holder as
 * its listener.
 */
public class ViewHolderRegistration {

    public final int viewType;
    public final Class<? extends ItemViewHolder> holderClass;
    public final Object presenter;

    public ViewHolderRegistration(int viewType, Class<? extends ItemViewHolder> holderClass, Object presenter) {
        this.viewType = viewType;
        this.holderClass = holderClass;
        this.presenter = presenter;
    }

    /**
     * A new holder, with a new row view for parent.
     */
    public ItemViewHolder create(ViewGroup parent) {
        // attachToRoot is false: the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        try {
            // getConstructor finds only public constructors, so a holder class whose View
            // constructor is not public fails here.
            ItemViewHolder holder = holderClass.getConstructor(View.class).newInstance(view);
            holder.listener = presenter;
            return holder;
        } catch (ReflectiveOperationException e) {
            // Reflection failures, such as a missing constructor, an abstract class or a
            // constructor that throws, become an unchecked IllegalStateException naming the class.
            throw new IllegalStateException("cannot make " + holderClass.getName(), e);
        }
    }
}
