/*
 * Styles a tab's custom title TextView: bold with the selected color when the tab is selected or
 * reselected, and normal type with the unselected color when it is unselected.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.TabLayout;

import com.aligame.gamemanager.supreme.R;

public final class TabTextStyler implements TabLayout.OnTabSelectedListener {
    /**
     * Used only to resolve the two tab text colors.
     */
    Context context;

    public TabTextStyler(Context context) {
        this.context = context;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        // When the tab has no custom view it is left unstyled.
        if (view != null) {
            // The custom view must contain a tab_title TextView, or the next line throws.
            TextView textView = (TextView) view.findViewById(R.id.tab_title);
            // The typeface is set on the paint directly rather than through setTypeface on the
            // view.
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.tab_selected_text));
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tab_title);
            textView.getPaint().setTypeface(Typeface.DEFAULT);
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.tab_unselected_text));
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Reselecting applies the same bold selected style again.
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tab_title);
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.tab_selected_text));
        }
    }
}
