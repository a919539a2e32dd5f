/*
 * A plain mutable record. ModuleInfoParser fills both fields, and ModuleManager copies them onto
 * the BaseModule it creates.
 */
package cn.brivovia.genericframework.module;

/**
 * Describes a module to load: either a {@link BaseModule} itself or, as read from the module
 * configuration, the class name of one.
 */
public class ModuleInfo {
    /**
     * The BaseModule class to make when this is not a module itself.
     */
    public String moduleClass;
    public ModulePackageInfo packageInfo;
}
