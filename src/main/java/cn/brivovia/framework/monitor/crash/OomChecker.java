/*
 * Decides whether a throwable is an OutOfMemoryError or has one anywhere in its cause chain, for
 * CrashHandler's OOM statistic.
 */
package cn.brivovia.framework.monitor.crash;

/**
 * Do things with OutOfMemoryError captured
 */
public final class OomChecker {

    /**
     * Walks getCause until it reaches null or an OutOfMemoryError; the argument must be non-null.
     * Example: a RuntimeException caused by an IllegalStateException caused by an OutOfMemoryError
     * stops on the second step and returns true.
     */
    public static boolean isOutOfMemory(Throwable throwable) {
        boolean hasOutOfMemory = false;
        if (throwable instanceof OutOfMemoryError) {
            hasOutOfMemory = true;
        } else {
            Throwable cause = throwable;
            Throwable outerCause;
            do {
                outerCause = cause;
                cause = outerCause.getCause();
                if (cause == null) {
                    break;
                }
            } while (!(cause instanceof OutOfMemoryError));
            // 当找到cause不为空，并且为OOM错误时，顶层出来OOM
            if (cause != null && cause instanceof OutOfMemoryError) {
                hasOutOfMemory = true;
            }
        }
        return hasOutOfMemory;
    }

}
