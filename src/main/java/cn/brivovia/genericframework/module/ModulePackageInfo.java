package cn.brivovia.genericframework.module;

/**
 * The package a module's classes come from.
 */
public class ModulePackageInfo {
    public String packageName;
}
