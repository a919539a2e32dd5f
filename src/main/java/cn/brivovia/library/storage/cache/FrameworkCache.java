package cn.brivovia.library.storage.cache;

/**
 * The app's cache setting handed to the generic framework's options at start.
 */
public final class FrameworkCache {
}
