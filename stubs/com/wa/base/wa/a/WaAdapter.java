/*
 * Stand-in for the WA statistics SDK (com.wa.*), which cannot be had: what the app gives the SDK
 * at init to receive the persisted events.
 */
package com.wa.base.wa.a;

import android.content.Context;

import java.util.HashMap;

public interface WaAdapter {

    /**
     * Called once when the SDK is initialised with this adapter.
     */
    void onInit(Context context);

    /**
     * Receives one persisted event: its category, its data and how many times it was committed.
     */
    void onPersist(String category, HashMap<String, String> data, int count);
}
