/*
 * onCreateView returns the pager from createViewPager, and the subclass then calls setupViewPager.
 * setupViewPager gives the pager an id and a FragmentStatePagerAdapter over the child fragment
 * manager, whose items come from createFragment(int). reload swaps in a fresh adapter and restores
 * the current position.
 */
package cn.brivovia.genericframework.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page made of a pager of child pages: subclasses give the pager view, the number of pages,
 * their titles and the child page at each position.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {
    public ViewPager viewPager;

    public abstract ViewPager createViewPager(LayoutInflater inflater);

    public abstract BaseFragment createFragment(int position);

    public abstract int getPageCount();

    public abstract CharSequence getPageTitle(int position);

    /**
     * A child page of the class, with empty arguments.
     */
    public final BaseFragment createFragment(String className) {
        // Throws IllegalArgumentException instead of returning null when the class is missing, is
        // not a BaseFragment, or fails to construct. The child page gets an empty argument bundle.
        try {
            BaseFragment fragment = (BaseFragment) Class.forName(className).newInstance();
            fragment.setArguments(new Bundle());
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make page " + className, e);
        }
    }

    /**
     * Makes the pager; subclasses place it and call {@link #setupViewPager(boolean)}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = createViewPager(inflater);
        return viewPager;
    }

    /**
     * Gives the pager its adapter of child pages.
     *
     * @param keepAll whether all child pages stay alive (else only those next to the current one)
     */
    public void setupViewPager(boolean keepAll) {
        // The child pages are added to the pager by its id.
        if (viewPager.getId() == View.NO_ID) {
            viewPager.setId(View.generateViewId());
        }
        if (keepAll) {
            // Example: with 5 pages the limit becomes 4, so every page stays alive. With 1 page
            // the limit stays at the minimum of 1.
            viewPager.setOffscreenPageLimit(Math.max(1, getPageCount() - 1));
        }
        // Must run after onCreateView, because viewPager is null before that.
        viewPager.setAdapter(new PageAdapter());
    }

    /**
     * Makes the child pages again.
     */
    public void reload() {
        int current = viewPager.getCurrentItem();
        // A new adapter makes the pager ask createFragment again for its pages; the saved position
        // is then requested again.
        viewPager.setAdapter(new PageAdapter());
        viewPager.setCurrentItem(current);
    }

    private final class PageAdapter extends FragmentStatePagerAdapter {

        PageAdapter() {
            // The child fragment manager keeps the child pages owned by this page rather than by
            // the activity.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BaseViewPagerFragment.this.getPageTitle(position);
        }
    }
}
