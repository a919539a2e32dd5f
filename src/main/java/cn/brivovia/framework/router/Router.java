/*
 * navigate parses the link once into a RouterUrl and offers its url, page name and arguments to
 * each strategy in turn, recording the name of whichever takes it.
 */
package cn.brivovia.framework.router;

import cn.brivovia.framework.router.strategy.DefaultUrlJumpStrategy;
import cn.brivovia.framework.router.strategy.UrlJumpStrategy;
import cn.brivovia.genericframework.basic.FrameworkContext;

/**
 * Opens links: the page a link names, with its arguments, through the first strategy that takes
 * it: the app's page router (FrameworkContext.getPageRouter()), then the default one that opens
 * the page by class name. The outcome of the last link is kept here.
 */
public final class Router {
    private static final Router INSTANCE = new Router();

    /**
     * The strategy that handled the last link, or why none did.
     */
    public volatile String strategyName;
    /**
     * Set only to true, by handled; a link no strategy takes leaves both fields as the previous
     * link set them.
     */
    public volatile boolean success;

    private final UrlJumpStrategy defaultStrategy = new DefaultUrlJumpStrategy();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether a strategy opened the link
     */
    public static boolean navigate(String url) {
        return INSTANCE.open(new RouterUrl(url));
    }

    private boolean open(RouterUrl link) {
        UrlJumpStrategy pageRouter = FrameworkContext.getPageRouter();
        // A missing page router is skipped; the controller name is always passed as null.
        if (pageRouter != null && pageRouter.jump(link.url, link.pageName, link.bundle, null)) {
            handled(pageRouter);
            return true;
        }
        // Reached only when the page router is absent or returns false.
        if (defaultStrategy.jump(link.url, link.pageName, link.bundle, null)) {
            handled(defaultStrategy);
            return true;
        }
        return false;
    }

    private void handled(UrlJumpStrategy strategy) {
        strategyName = strategy.getName();
        success = true;
    }
}
