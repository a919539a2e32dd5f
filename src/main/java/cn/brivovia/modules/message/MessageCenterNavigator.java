/*
 * Opens the message centre and message settings screens by handing fragment class names, given as
 * strings, to the framework environment's startFragment.
 */
package cn.brivovia.modules.message;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;

public final class MessageCenterNavigator {

    /**
     * 打开消息盒子中心
     *
     * @param params 导航参数
     */
    public static void openMessageCenter(Bundle params) {
        FrameworkContext.getInstance().getEnvironment().startFragment("cn.brivovia.message.fragment.MessageCenterFragment", params, false, 2);
    }

    /**
     * 打开消息盒子设置页面
     */
    public static void openMessageSettings() {
        // The settings screen is started with no arguments.
        FrameworkContext.getInstance().getEnvironment().startFragment("cn.brivovia.message.fragment.MessageSettingsFragment", null);
    }
}
