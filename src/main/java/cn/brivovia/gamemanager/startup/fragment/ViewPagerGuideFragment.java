/*
 * Guide screen made of a ViewPager with an icon page indicator and a skip text; the pager adapter
 * and the skip click share one HomeJumpCallback created in onCreate. The layout is inflated and
 * wired only while rootView is null, so a recreated view reuses the earlier pager and adapter.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.startup.fragment.adapter.GuidePagerAdapter;
import cn.brivovia.gamemanager.startup.launch.StartupHelper;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.IconPageIndicator.IconPageIndicator;

import com.aligame.gamemanager.supreme.R;

/**
 * 基于ViewPager的新手指引页面
 */
public class ViewPagerGuideFragment extends BaseFragmentWrapper implements View.OnClickListener {
    /**
     * Page View
     */
    private ViewPager pager;

    /**
     * 用户操作回调
     */
    private StartupHelper.StartupCallback guideCallback;

    @Override
    public final Class getActivityClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView in the fragment lifecycle, which then hands this callback to
        // the adapter.
        guideCallback = new StartupHelper.HomeJumpCallback(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skipped once rootView exists, so listeners and the adapter are not attached twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_viewpager_guide, container, false);
            pager = (ViewPager) findViewById(R.id.viewpager);
            final GuidePagerAdapter adapter = new GuidePagerAdapter();
            adapter.callback = guideCallback;
            pager.setAdapter(adapter);

            IconPageIndicator pageIndicator = (IconPageIndicator) findViewById(R.id.page_indicator);
            pageIndicator.setViewPager(pager);

            findViewById(R.id.tv_fling).setOnClickListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fling:
                // Records the page index the user skipped from before jumping on.
                StatAggregator.getInstance().recordTwoFields("kpyd_tg", String.valueOf(pager.getCurrentItem()));
                if (guideCallback != null) {
                    // false is passed straight to the callback, the same object the adapter also
                    // holds.
                    guideCallback.onCallback(false);
                }
                break;
        }
    }
}
