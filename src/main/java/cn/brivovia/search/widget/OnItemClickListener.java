/*
 * Callback for a tapped list item, receiving the tapped view, its data and its adapter position.
 */
package cn.brivovia.search.widget;

import android.view.View;

/**
 * Told which list item was tapped: its view, its data and its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, Object data, int position);
}
