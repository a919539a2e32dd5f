/*
 * Plain RecyclerView subclass that adds no behavior; the two-argument constructor is the one
 * layout inflation calls.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The recycler view the list pages use, in code and in layouts.
 */
public class CommonRecyclerView extends RecyclerView {

    public CommonRecyclerView(Context context) {
        super(context);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
