/*
 * Closing without exceptions, and copying one stream into another through an 8 KB buffer.
 */
package cn.brivovia.library.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public final class IoUtil {

    private static final int BUFFER_SIZE = 8192;

    private IoUtil() {
    }

    /** Closes the stream, if there is one, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing more can be done
        }
    }

    /** Copies the rest of in to out; neither is closed. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        // read returns -1 only at the end and may return fewer bytes than the buffer holds, so
        // only the bytes read are written and counted.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        // Flushed so buffered output reaches its target before the count is returned; closing is
        // left to the caller.
        out.flush();
        return total;
    }
}
