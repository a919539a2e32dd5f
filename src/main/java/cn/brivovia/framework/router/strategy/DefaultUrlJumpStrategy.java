/*
 * Fallback URL jump strategy: it opens the fragment for a resolved page name through the framework
 * environment, or else logs that nothing handled the URL and records the failure on the shared
 * Router singleton.
 */
package cn.brivovia.framework.router.strategy;

import android.os.Bundle;

import cn.brivovia.framework.router.Router;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.log.StatLogger;

public final class DefaultUrlJumpStrategy implements UrlJumpStrategy {
    @Override
    public final boolean jump(String fullUrl, String pageName, Bundle bundle, String controllerName) {
        // Only pageName decides the outcome; fullUrl and controllerName are not read.
        if (pageName != null) {
            FrameworkContext.getInstance().getEnvironment().startFragment(pageName, bundle);
            return true;
        }
        StatLogger.debug("urlJump#No UrlJumpStrategy handled!");
        // Writes the strategy name and a failed result into the Router singleton's public fields.
        Router.getInstance().strategyName = "NoUrlJumpStrategy";
        Router.getInstance().success = false;
        return false;
    }
    @Override
    public final String getName(){
        return "DefaultUrlJumpStrategy";
    }
}
