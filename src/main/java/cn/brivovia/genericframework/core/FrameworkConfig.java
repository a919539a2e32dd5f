/*
 * Holds constants only. The private constructor keeps the class from being instantiated.
 */
package cn.brivovia.genericframework.core;

/**
 * Fixed settings of the framework.
 */
public final class FrameworkConfig {
    /**
     * Asset that lists the modules loaded besides the app's main module.
     */
    public static final String moduleConfigPath = "module_config.dat";

    private FrameworkConfig() {
    }
}
