/*
 * Keeps one process-wide list of the DAO proxies modules register.
 */
package cn.brivovia.library.storage.db;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the DAO proxies modules register, and is itself handed out by "msg_get_database_proxy".
 */
public final class ModuleDaoProxyManager implements Serializable {

    private static final ModuleDaoProxyManager INSTANCE = new ModuleDaoProxyManager();

    /**
     * Part of the manager's serialized form; every element is a Serializable DaoProxy.
     */
    private final List<DaoProxy> proxies = new ArrayList<DaoProxy>();

    private ModuleDaoProxyManager() {
    }

    public static ModuleDaoProxyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerDaoProxy(DaoProxy proxy) {
        // Duplicates are judged by equals, so a proxy already in the list is not added again and
        // the list keeps first-registration order.
        if (!proxies.contains(proxy)) {
            proxies.add(proxy);
        }
    }
}
