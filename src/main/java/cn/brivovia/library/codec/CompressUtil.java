/*
 * Encodes bytes by gzip-compressing them and then XOR-masking the result with a key, and decodes
 * by unmasking and then inflating. The String variants carry the same bytes as unwrapped Base64.
 * Because XOR with the same key undoes itself, mask serves both directions, and decode must be
 * given the key that encode used.
 */
package cn.brivovia.library.codec;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * The encoding of the app's local stores (the stat tables, the dynamic config store) and of its
 * encoded config assets: the bytes are gzip-compressed, then masked with the key (each byte
 * XORed with the key's bytes in turn). The String forms carry the encoded bytes as Base64.
 */
public final class CompressUtil {

    /** The key the app's stores and config assets are encoded with. */
    public static final String KEY = "brivovia-client-store";

    private CompressUtil() {
    }

    public static byte[] encode(byte[] data, String key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // Closing the gzip stream writes its trailer; taking the bytes before close would give
            // incomplete data.
            gzip.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Compression comes first and the mask second, so decode has to unmask before it can
        // inflate.
        return mask(out.toByteArray(), key);
    }

    /**
     * Reverses {@link #encode}; throws IllegalArgumentException when data is not encoded with
     * this key.
     */
    public static byte[] decode(byte[] data, String key) {
        return CompressReader.decode(mask(data, key));
    }

    public static String encodeString(byte[] data, String key) {
        // NO_WRAP keeps the Base64 text on one line, and decodeString reads it with the same flag.
        return Base64.encodeToString(encode(data, key), Base64.NO_WRAP);
    }

    public static byte[] decodeString(String data, String key) {
        return decode(Base64.decode(data, Base64.NO_WRAP), key);
    }

    private static byte[] mask(byte[] data, String key) {
        // The key's UTF-8 bytes are used, so a non-ASCII character in the key masks with its
        // multi-byte form.
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats over the data: with a 3-byte key, data index 4 is XORed with key
            // index 1, since 4 % 3 = 1.
            result[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return result;
    }
}
