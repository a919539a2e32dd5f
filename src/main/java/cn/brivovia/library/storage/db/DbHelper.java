/*
 * Caches one DAO object per class in a static map, built by reflection on first request.
 */
package cn.brivovia.library.storage.db;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each DAO class, made on first request through its no-argument
 * constructor (private ones too).
 */
public final class DbHelper {

    private static final Map<Class<?>, Object> DAOS = new HashMap<Class<?>, Object>();

    private DbHelper() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getDao(Class<T> daoClass) {
        // Lookup and creation run under the class lock, so two threads asking for the same class
        // get one instance.
        Object dao = DAOS.get(daoClass);
        if (dao == null) {
            try {
                Constructor<T> constructor = daoClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                dao = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + daoClass.getName(), e);
            }
            DAOS.put(daoClass, dao);
        }
        return (T) dao;
    }
}
