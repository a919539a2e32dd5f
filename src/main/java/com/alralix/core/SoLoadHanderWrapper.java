/*
 * Adapts the app's SoLoadHander to the pipeline's library-loading handler type, forwarding each
 * library name unchanged.
 */
package com.alralix.core;

/**
 * Hands the pipeline's native library loads to the app's handler.
 */
final class SoLoadHanderWrapper implements com.facebook.c.h.a_2.Handler {

    private final SoLoadHander handler;

    SoLoadHanderWrapper(ImageLoader loader, SoLoadHander handler) {
        this.handler = handler;
    }

    @Override
    public void loadLibrary(String name) {
        handler.loadLibrary(name);
    }
}
