/*
 * An immutable snapshot of a Builder. The constructor copies the builder's public fields once, so
 * changing the builder afterwards does not alter options already built. Any field may be null;
 * nothing here checks them.
 */
package cn.brivovia.genericframework.core;

import cn.brivovia.genericframework.module.IModuleAdapter;

/**
 * The host's settings for the framework, fixed once built.
 */
public final class FrameworkOptions {
    public final boolean debug;
    /**
     * Host objects kept for the host; the framework itself does not call them.
     */
    public final Object logAdapter;
    public final Object cache;
    public final Object threadAdapter;
    /**
     * Gives the module manager the host's load error handler and load listener.
     */
    public final IModuleAdapter moduleAdapter;

    /**
     * Takes the builder itself. A null builder throws NullPointerException on the first field
     * read.
     */
    public FrameworkOptions(Builder builder) {
        this.debug = builder.debug;
        this.logAdapter = builder.logAdapter;
        this.cache = builder.cache;
        this.threadAdapter = builder.threadAdapter;
        this.moduleAdapter = builder.moduleAdapter;
    }

    public static final class Builder {
        public boolean debug;
        public Object logAdapter;
        public Object cache;
        public Object threadAdapter;
        public IModuleAdapter moduleAdapter;
    }
}
