/*
 * Base for splash fragments. Subclasses report the end of the splash through notifyFinished, which
 * forwards to the package-visible callback a subclass assigns; RemoteSplashFragment assigns it in
 * onCreate. The page name is only stored and returned for the stat interface.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.startup.launch.StartupHelper;
import cn.brivovia.library.stat.StatPage;

public class BaseSplashFragment extends BaseFragmentWrapper implements StatPage {
    private String statPageId;
    StartupHelper.StartupCallback callback;

    /**
     * Does nothing when no callback has been assigned.
     */
    protected final void notifyFinished(boolean showHome) {
        if (callback != null) {
            callback.onCallback(showHome);
        }
    }

    @Override
    public final Class getActivityClass() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return super.onCreateView(inflater, container, bundle);
    }

    @Override
    public final void setPageName(String name) {
        this.statPageId = name;
    }

    @Override
    public final String getPageName() {
        return this.statPageId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so StartupHelper's delayed start-up work begins once the
        // splash view is gone.
        StartupHelper.postDelayInit();
    }
}
