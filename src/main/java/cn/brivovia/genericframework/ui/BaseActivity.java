/*
 * Hosts pages in the content view through the support fragment manager. The first page is added
 * without a back stack entry, and each later page replaces the top with one entry, so the back
 * stack holds one entry for each page below the top. Lifecycle callbacks report the activity to
 * the environment. A back press goes first to the top page, then pops one page, and finishes the
 * activity when only one page is left.
 */
package cn.brivovia.genericframework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkEnvironment;

/**
 * An activity that hosts framework pages. It shows the page its intent names (see
 * {@link UiController}); pages opened into it later stack above it, and the back key goes to the
 * page on top first.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * The id of the view pages are shown in.
     */
    public static final int PAGE_CONTAINER_ID = android.R.id.content;

    /**
     * Read from FrameworkContext in onCreate. While it is null, the activity shows no page and
     * skips every environment call.
     */
    public Environment environment;
    /**
     * Whether a panel is open over the page.
     */
    public boolean panelOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        environment = FrameworkContext.getInstance().getEnvironment();
        if (environment == null) {
            return;
        }
        environment.onActivityCreated(this);
        // After a restart the fragment manager brings the pages back itself.
        if (savedInstanceState == null) {
            // takePage returns the instance prepared for this intent or makes a new one. commitNow
            // adds the page before onCreate returns, so getCurrentFragment already finds it.
            BaseFragment page = uiController().takePage(getIntent());
            if (page != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(PAGE_CONTAINER_ID, page, page.getClass().getName())
                        .commitNowAllowingStateLoss();
            }
        }
    }

    private UiController uiController() {
        // Assumes the environment is a FrameworkEnvironment; any other implementation throws
        // ClassCastException here.
        return ((FrameworkEnvironment) environment).uiController;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (environment != null) {
            environment.onActivityResumed(this);
        }
    }

    /**
     * A new intent for this activity hands its arguments to the page shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, later getIntent calls return the new intent rather than the one that
        // started the activity.
        setIntent(intent);
        Fragment page = getCurrentFragment();
        Bundle arguments = intent.getBundleExtra(UiController.EXTRA_ARGUMENTS);
        // The page is kept rather than recreated; only its argument field changes, and only when
        // the intent carries arguments.
        if (page instanceof BaseFragment && arguments != null) {
            ((BaseFragment) page).updateBundleArguments(arguments);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (environment != null) {
            environment.onActivityDestroyed(this);
        }
    }

    /**
     * The activity leaves the stack as soon as it finishes.
     */
    @Override
    public void finish() {
        super.finish();
        // The environment is told here when the activity finishes and again from onDestroy, so its
        // handling must accept the same activity twice.
        if (environment != null) {
            environment.onActivityDestroyed(this);
        }
    }

    /**
     * The page on top, or null.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(PAGE_CONTAINER_ID);
    }

    /**
     * The number of pages stacked in this activity.
     */
    public int getPageCount() {
        FragmentManager manager = getSupportFragmentManager();
        // Example: a first page plus two pushed pages gives two back stack entries and a count of
        // 3. With no page shown the count is 0.
        return getCurrentFragment() == null ? 0 : manager.getBackStackEntryCount() + 1;
    }

    /**
     * Shows the page above the current one; the back key brings the current one back.
     */
    public void pushFragment(BaseFragment page, boolean animated) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Animations apply only when the caller asks for them and the page allows them.
        if (animated && page.animationEnabled) {
            transaction.setCustomAnimations(page.enterAnimation, page.exitAnimation,
                    page.popEnterAnimation, page.popExitAnimation);
        }
        // The first page gets no back stack entry, so popping never removes it; popFragment
        // finishes the activity instead.
        if (getCurrentFragment() == null) {
            transaction.add(PAGE_CONTAINER_ID, page, page.getClass().getName());
        } else {
            transaction.replace(PAGE_CONTAINER_ID, page, page.getClass().getName());
            transaction.addToBackStack(page.getClass().getName());
        }
        // commitAllowingStateLoss runs the transaction later and does not throw once the state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Closes the page on top: the page below it comes back, or the activity finishes when it
     * was the only one.
     */
    public void popFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            // popBackStack runs later, so getCurrentFragment still returns the closing page until
            // the fragment manager executes the pop.
            manager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Leaves this activity for home. Here: finishes it.
     */
    public void exitToHome() {
        finish();
    }

    public void closePanel() {
        // Only clears the flag; no view is changed here.
        panelOpened = false;
    }

    @Override
    public void onBackPressed() {
        Fragment page = getCurrentFragment();
        // A page that returns true consumes the key. Otherwise one page is popped, or the activity
        // finishes.
        if (page instanceof BaseFragment && ((BaseFragment) page).onBackPressed()) {
            return;
        }
        popFragment();
    }
}
