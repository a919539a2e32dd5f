/*
 * Router offers each parsed link to its strategies in order until one's jump returns true.
 */
package cn.brivovia.framework.router.strategy;

import android.os.Bundle;

/**
 * One way of opening a link the router has parsed: the page it names with its arguments.
 */
public interface UrlJumpStrategy {

    /**
     * Opens the page; true when this strategy handled the link.
     */
    boolean jump(String fullUrl, String pageName, Bundle bundle, String controllerName);

    String getName();
}
