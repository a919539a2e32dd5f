/*
 * Eagerly created singleton that holds a mutable application context. The context stays null until
 * someone assigns it.
 */
package cn.brivovia.genericframework.core;

import android.content.Context;

/**
 * Process-wide values the framework reads: the application context.
 */
public final class FrameworkEnv {
    private static final FrameworkEnv INSTANCE = new FrameworkEnv();

    public Context appContext;

    private FrameworkEnv() {
    }

    public static FrameworkEnv getInstance() {
        return INSTANCE;
    }
}
