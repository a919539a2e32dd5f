/*
 * Ties every business page to BrivoviaBizActivity, so the framework opens each subclass in that
 * activity.
 */
package cn.brivovia.gamemanager;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;

/**
 * Base of the app's business pages: a page opened by class name that the framework shows in its
 * own {@link BrivoviaBizActivity}.
 */
public abstract class BrivoviaBizFragment extends BaseFragmentWrapper {

    @Override
    public Class getActivityClass() {
        return BrivoviaBizActivity.class;
    }
}
