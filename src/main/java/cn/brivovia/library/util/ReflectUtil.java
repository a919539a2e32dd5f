/*
 * Looks up a public static method by class and method name at run time and invokes it, mapping
 * lookup and call failures to either null or a RuntimeException.
 */
package cn.brivovia.library.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls into classes that may be missing from a build (such as developer tools).
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * Calls a static method by name and returns its result. A missing class or method, or a
     * failure inside it, gives null, or is thrown again (as a RuntimeException) with rethrow.
     */
    public static Object invokeStatic(String className, String methodName, boolean rethrow,
                                      Class<?>[] parameterTypes, Object[] args) {
        try {
            // getMethod finds only public methods, and parameterTypes must list the declared types
            // exactly. The call passes a null receiver, so the method must be static, and args
            // must match parameterTypes in count and type.
            Method method = Class.forName(className).getMethod(methodName, parameterTypes);
            return method.invoke(null, args);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            if (rethrow) {
                throw new RuntimeException(e);
            }
        } catch (InvocationTargetException e) {
            if (rethrow) {
                // The cause is unwrapped, so the RuntimeException holds the method's own exception
                // rather than the reflection wrapper.
                throw new RuntimeException(e.getCause());
            }
        }
        // Without rethrow, a failure and a method that returns null both give null.
        return null;
    }
}
