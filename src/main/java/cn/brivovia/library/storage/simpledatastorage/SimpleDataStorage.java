/*
 * Reads and writes one named store, turning ints, longs and booleans into decimal or true and
 * false text on the way in and parsing them on the way out.
 */
package cn.brivovia.library.storage.simpledatastorage;

/**
 * A named, persistent store of settings: typed get and put over string pairs kept by
 * {@link SimpleDataExecutor}. A get returns its default when the key is absent or its value
 * cannot be read as the asked type; putting a null string removes the key.
 */
public class SimpleDataStorage {

    /**
     * Every read and write of this object targets rows with this table_name.
     */
    public final String tableName;

    /**
     * Package-private: callers get instances through SimpleDataStorageManager, one per name.
     */
    SimpleDataStorage(String tableName) {
        this.tableName = tableName;
    }

    public String getString(String key, String defaultValue) {
        String value = SimpleDataExecutor.getInstanceByStatic().get(tableName, key);
        return value != null ? value : defaultValue;
    }

    public void putString(String key, String value) {
        SimpleDataExecutor.getInstanceByStatic().put(tableName, key, value);
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        if (value != null) {
            try {
                // A value such as 12a, an empty string or 3000000000, beyond int range, throws
                // here and gives the default; getLong reads 3000000000 fine.
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // falls back to the default
            }
        }
        return defaultValue;
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public long getLong(String key, long defaultValue) {
        String value = getString(key, null);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                // falls back to the default
            }
        }
        return defaultValue;
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // Exact, case-sensitive match of what putBoolean writes, so TRUE or 1 give the default,
        // unlike CacheManager.getKVBoolean, which reads TRUE as true.
        if ("true".equals(value)) {
            return true;
        }
        if ("false".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public void remove(String key) {
        // Deletes the same row that putString(key, null) deletes.
        SimpleDataExecutor.getInstanceByStatic().remove(tableName, key);
    }
}
