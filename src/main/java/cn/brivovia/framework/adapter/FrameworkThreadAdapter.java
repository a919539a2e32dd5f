package cn.brivovia.framework.adapter;

/**
 * The app's threading setting handed to the generic framework's options at start.
 */
public final class FrameworkThreadAdapter {
}
