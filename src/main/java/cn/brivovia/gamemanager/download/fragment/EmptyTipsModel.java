/*
 * Serves BaseRecyclerAdapter as an item factory: createView inflates the tips layout under the
 * parent, and bindView writes tips into its text view.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;

import com.aligame.gamemanager.supreme.R;

/**
 * The header a list shows while it has nothing: its tip text.
 */
public class EmptyTipsModel implements BaseRecyclerAdapter.ItemViewFactory {

    /**
     * Read each time the view is bound, so a change shows only after the next bind.
     */
    public String tips;

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.download_empty_tips, parent, false);
    }

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.tv_empty_tips)).setText(tips);
    }
}
