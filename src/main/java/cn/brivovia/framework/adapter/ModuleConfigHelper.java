package cn.brivovia.framework.adapter;

/**
 * Made by ModuleConfigLoader while it reads the module configuration.
 */
final class ModuleConfigHelper {
}
