/*
 * Offers two stateless checks: whether a byte array begins with the gzip header, and a 0 or 1 flag
 * taken from the suffix of a channel id.
 */
package cn.brivovia.library.codec;

/**
 * Tells plain gzip data (which {@link CompressReader} reads) from data masked by
 * {@link CompressUtil}.
 */
public final class CompressChecker {

    private CompressChecker() {
    }

    /**
     * True when data starts with the gzip magic bytes.
     */
    public static boolean isSupported(byte[] data) {
        // Masking with 0xff compares the bytes as unsigned values, since Java bytes are signed;
        // null, or fewer than two bytes, gives false.
        return data != null && data.length >= 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b;
    }

    /**
     * 1 when the channel id marks a package delivered gzip-compressed (it ends in "_gz"), else 0.
     */
    public static int getCompressFlag(String chId) {
        // For example "abc_gz" gives 1, while "abc" or null gives 0.
        return chId != null && chId.endsWith("_gz") ? 1 : 0;
    }
}
