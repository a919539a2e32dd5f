/*
 * Callback interface with one method, which receives the exception from a failed module load.
 */
package cn.brivovia.genericframework.basic;

/**
 * Told when a module fails to load.
 */
public interface LoadErrorHandler {

    void onLoadError(Exception exception);
}
