/*
 * Keeps one fragment per class name in a map and switches tabs with one child-fragment transaction
 * per call. The first showFragment for a name creates and adds the fragment; later calls show it
 * again and hide the page that was current. currentFragmentName links showFragment to
 * getCurrentFragment, and parentFragment must be set before the first switch. Pages stay in the
 * map, so each keeps its state between switches.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.genericframework.ui.BaseFragment;

import com.aligame.gamemanager.supreme.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The home page's view that hosts the tab pages: each page is a child fragment of the home
 * fragment (parentFragment), shown in the view's R.id.home_tab_container, one at a time. A page is
 * created the first time it is shown and kept, hidden, while another tab is shown.
 */
public class HomeBaseView extends LinearLayout {

    /**
     * The home fragment whose child fragments the tab pages are.
     */
    public Fragment parentFragment;
    /**
     * The activity the home page is shown in.
     */
    public Context hostContext;
    /**
     * Class name of the page shown, or null before the first.
     */
    public String currentFragmentName;

    /**
     * Class name to page; entries are only added, never removed, so a page is created at most once
     * per view.
     */
    private final Map<String, Fragment> fragments = new HashMap<>();

    public HomeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the page of the given fragment class, creating it with the arguments the first time;
     * a page already created gets the arguments (when not null) and is shown again.
     *
     * @return the page, or null when it cannot be created
     */
    public Fragment showFragment(String fragmentName, Bundle arguments) {
        // parentFragment must already be set, or this line throws a NullPointerException.
        FragmentManager manager = parentFragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Read before the map changes, so the page shown until now can be hidden in the same
        // transaction.
        Fragment current = currentFragmentName != null ? fragments.get(currentFragmentName) : null;
        Fragment fragment = fragments.get(fragmentName);
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), fragmentName, arguments);
            fragments.put(fragmentName, fragment);
            // The class name is the tag, which matches the map key.
            transaction.add(R.id.home_tab_container, fragment, fragmentName);
        } else {
            // Only a BaseFragment takes new arguments; any other page keeps the arguments it was
            // created with.
            if (arguments != null && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).updateBundleArguments(arguments);
            }
            transaction.show(fragment);
        }
        // When the same tab is shown again, current equals fragment, and this check keeps it from
        // being hidden right after being shown.
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        // Allowing state loss lets a switch go through even after the host has saved its state, at
        // the risk that the switch is not restored afterwards.
        transaction.commitAllowingStateLoss();
        // Updated after the commit, so the next call hides this page.
        currentFragmentName = fragmentName;
        return fragment;
    }

    /**
     * The page shown, or null.
     */
    public BaseFragmentWrapper getCurrentFragment() {
        Fragment fragment = currentFragmentName != null ? fragments.get(currentFragmentName) : null;
        // A shown page that is not a BaseFragmentWrapper gives null, the same as when no page is
        // shown.
        return fragment instanceof BaseFragmentWrapper ? (BaseFragmentWrapper) fragment : null;
    }

    /**
     * The page of the given fragment class if it was created, else null.
     */
    public Fragment findFragment(String fragmentName) {
        // Lookup only: unlike showFragment, it never creates a page.
        return fragments.get(fragmentName);
    }
}
