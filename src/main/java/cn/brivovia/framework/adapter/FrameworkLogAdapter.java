package cn.brivovia.framework.adapter;

/**
 * The app's logging setting handed to the generic framework's options at start.
 */
public final class FrameworkLogAdapter {
}
