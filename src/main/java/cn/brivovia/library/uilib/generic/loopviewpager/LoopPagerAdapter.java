/*
 * Backs NGLoopViewPager. With two or more items it reports LOOP_PAGES pages and maps each page to
 * an item by modulo, so pages 0, 1, 2 and 3 of a two-item list show items 0, 1, 0 and 1. Each page
 * gets a fresh holder from the PageHolderCreator, and that holder's view is added to the container
 * and used as the page key. Taps go to the pager's OnPageClickListener through the pager field,
 * which setLoopAdapter fills in.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager adapter that repeats its items without end: page p shows item p % size. With one item
 * (or none) it does not loop.
 *
 * @param <T> the item type
 */
public class LoopPagerAdapter<T> extends PagerAdapter {

    /**
     * Pages a looping adapter offers; the pager starts in the middle so both directions go on.
     */
    static final int LOOP_PAGES = 10000;

    private final PageHolderCreator creator;
    private final List<T> items;
    /**
     * Set by NGLoopViewPager.setLoopAdapter; while it is null, taps are dropped.
     */
    NGLoopViewPager pager;

    public LoopPagerAdapter(PageHolderCreator creator, List<T> items) {
        this.creator = creator;
        this.items = items;
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    boolean loops() {
        return getRealCount() > 1;
    }

    int toRealPosition(int position) {
        int count = getRealCount();
        // Avoids a modulo by zero when there are no items.
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        // A single item is one page with no neighbours to swipe to.
        return loops() ? LOOP_PAGES : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Captured so the click listener reports the item position, not the page position.
        final int realPosition = toRealPosition(position);
        LoopPagerHolder holder = creator.createHolder();
        View view = holder.createView(container.getContext());
        holder.bind(container.getContext(), realPosition, items.get(realPosition));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null && pager.onPageClickListener != null) {
                    pager.onPageClickListener.onPageClick(realPosition);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned by instantiateItem is its own key.
        return view == object;
    }
}
