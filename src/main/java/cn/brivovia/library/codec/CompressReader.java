/*
 * Inflates a whole gzip byte array in memory in one call and turns any I/O failure into an
 * unchecked IllegalArgumentException.
 */
package cn.brivovia.library.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Reads gzip-compressed data.
 */
public final class CompressReader {

    private CompressReader() {
    }

    /**
     * The uncompressed bytes; throws IllegalArgumentException when data is not gzip data.
     */
    public static byte[] decode(byte[] data) {
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at the end of the stream, which ends the loop after the last chunk
            // has been copied.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            // Bad headers, corrupt data and truncated data all land here, so callers cannot tell
            // them apart.
            throw new IllegalArgumentException("not gzip data", e);
        }
    }
}
