/*
 * Builds one equally weighted TextView per addTab call and keeps each tab's alias in a list at the
 * same index. That index is stored as the view's tag. A tap reads the tag, restyles all tabs
 * through setSelected, then turns viewPager and informs listener. Calling setSelected directly
 * only restyles the tabs.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles of equal width; the selected one is highlighted. A tap selects a tab, turns
 * the view pager (if set) to its page and tells the listener its position and alias.
 */
public class SlidingTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Told when the user taps a tab.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position, String alias);
    }

    public OnTabSelectListener listener;
    /**
     * The pager whose pages the tabs stand for, or null.
     */
    public ViewPager viewPager;
    /**
     * Indexed like the child views; the only children expected are the tabs this class adds.
     */
    private final List<String> aliases = new ArrayList<String>();
    /**
     * Stays -1 until the first tab is added, which selects tab 0.
     */
    private int selectedIndex = -1;

    public SlidingTabView(Context context) {
        this(context, null);
    }

    public SlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.c_bg_1));
    }

    /**
     * Adds a tab at the end of the row.
     */
    public void addTab(String title, String alias) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        // The tag is the index the tab is about to get; onClick uses it to find the tab's position
        // and alias.
        tab.setTag(aliases.size());
        tab.setOnClickListener(this);
        aliases.add(alias);
        // Zero width with weight 1 makes all tabs share the row equally.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Reapplies the current selection so the new tab gets the plain colour, or selects the
        // very first tab.
        setSelected(selectedIndex < 0 ? 0 : selectedIndex);
    }

    /**
     * Highlights the tab at the position (the others are drawn plain).
     */
    public void setSelected(int position) {
        selectedIndex = position;
        // Casts every child to TextView, so any other child view would throw here. A position with
        // no tab leaves all tabs plain.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.oringe : R.color.c_t_1));
        }
    }

    @Override
    public void onClick(View view) {
        // The tag was set in addTab; the listener gets the alias stored at the same index.
        int position = (Integer) view.getTag();
        setSelected(position);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        if (listener != null) {
            listener.onTabSelected(position, aliases.get(position));
        }
    }
}
