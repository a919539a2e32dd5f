/*
 * Lets the app take over loading native libraries by name.
 */
package com.alralix.core;

/**
 * Loads the native libraries the image loader asks for, for example from another folder.
 */
public interface SoLoadHander {

    void loadLibrary(String libName);
}
