/*
 * Exposes a single static decrypt call that, as written, ignores its input and returns null for
 * every byte array.
 */
package cn.brivovia.library.security;

/**
 * Decodes the keys the app keeps hidden in its resources. The decoding itself is not part of this
 * build: no key is decoded, and decrypt gives null.
 */
public final class KeyDecoder {

    private KeyDecoder() {
    }

    public static String decrypt(byte[] encoded) {
        return null;
    }
}
