/*
 * Opens and reads assets through AppEnv's context, so AppEnv must hold a context before the first
 * call. readText copies the whole asset into memory with IoUtil.copy and closes the stream even
 * when reading fails.
 */
package cn.brivovia.library.util;

import cn.brivovia.library.env.AppEnv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the files shipped in the app's assets.
 */
public final class AssetUtil {

    private AssetUtil() {
    }

    /** Opens an asset, e.g. "dynamic_config/last_check_time"; the caller closes the stream. */
    public static InputStream open(String path) throws IOException {
        return AppEnv.getInstance().getContext().getAssets().open(path);
    }

    /** An asset's text (UTF-8) without leading and trailing white space. */
    public static String readText(String path) throws IOException {
        InputStream in = open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtil.copy(in, out);
            // Trimming removes a trailing newline, so an asset holding "123\n" reads as "123".
            return new String(out.toByteArray(), "UTF-8").trim();
        } finally {
            IoUtil.closeQuietly(in);
        }
    }
}
