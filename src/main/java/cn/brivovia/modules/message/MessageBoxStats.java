/*
 * Records a statistics event when the message box entry is tapped, tagged with the class name of
 * the fragment on screen and whether the user is logged in.
 */
package cn.brivovia.modules.message;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.account.AccountManager2;

public final class MessageBoxStats {

    /**
     * 统计用户消息盒子入口的点击行为
     */
    public static void reportMessageBoxEntry() {
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        // Nothing is recorded when there is no current activity or it is not a
        // BaseActivityWrapper.
        if (activity != null && activity instanceof BaseActivityWrapper) {
            BaseActivityWrapper activityWrapper = (BaseActivityWrapper) activity;
            Fragment fragment = activityWrapper.getCurrentFragment();
            // The four fields are the event name, the fragment's simple class name, "y" or "n" for
            // login state, and an empty last field.
            StatAggregator.getInstance().recordFourFields("btn_entermsgbox",
                    fragment.getClass().getSimpleName(),
                    AccountManager2.getInstance().isLogin() ? "y" : "n",
                    "");
        }
    }
}
