/*
 * The three places a displayed image can come from: the network, the disk cache or the memory
 * cache.
 */
package com.alralix.export;

/**
 * Where a displayed image came from.
 */
public enum NGLoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
