/*
 * Caches one store object per name so every caller of that name shares it.
 */
package cn.brivovia.library.storage.simpledatastorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one {@link SimpleDataStorage} per table name.
 */
public final class SimpleDataStorageManager {

    private static final Map<String, SimpleDataStorage> STORAGES = new HashMap<String, SimpleDataStorage>();

    private SimpleDataStorageManager() {
    }

    /**
     * Synchronized so concurrent first calls for a name create only one object; entries are never
     * removed, and a null name is a valid HashMap key.
     */
    public static synchronized SimpleDataStorage get(String tableName) {
        SimpleDataStorage storage = STORAGES.get(tableName);
        if (storage == null) {
            storage = new SimpleDataStorage(tableName);
            STORAGES.put(tableName, storage);
        }
        return storage;
    }
}
