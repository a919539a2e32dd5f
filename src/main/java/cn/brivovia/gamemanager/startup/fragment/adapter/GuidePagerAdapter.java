/*
 * Inflates a fresh guide_pager_item for each of three fixed pictures, and shows the enter view
 * only on the last page, where this adapter listens for its click. The click calls the public
 * callback, which the caller must set; with none set, the click does nothing. Pages are added to
 * and removed from the container directly, and each returned page is its own key.
 */
package cn.brivovia.gamemanager.startup.fragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.startup.launch.StartupHelper;

import com.aligame.gamemanager.supreme.R;

/**
 * The pages of the pager guide: a picture each; the last one has the button that leaves the
 * guide through the callback.
 */
public class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {
    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    public StartupHelper.StartupCallback callback;

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_pager_item, container, false);
        ((ImageView) page.findViewById(R.id.guide_page_image)).setImageResource(PAGES[position]);
        View enter = page.findViewById(R.id.guide_page_enter);
        // Visibility is set both ways on every page, so only position 2 of 3 shows the button.
        if (position == getCount() - 1) {
            enter.setVisibility(View.VISIBLE);
            enter.setOnClickListener(this);
        } else {
            enter.setVisibility(View.GONE);
        }
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // Passes false, as GuideFragment's exitGuide does.
            callback.onCallback(false);
        }
    }
}
