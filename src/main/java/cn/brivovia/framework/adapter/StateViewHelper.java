package cn.brivovia.framework.adapter;

/**
 * Kept by a page for the state view it has bound.
 */
final class StateViewHelper {
}
