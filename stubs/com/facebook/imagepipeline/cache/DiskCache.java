/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.cache;

import com.facebook.b.a.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encoded images in a directory, one file per uri (named by the uri's MD5).
 */
public final class DiskCache {

    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    /**
     * The cached file of key, or null.
     */
    public File file(c key) {
        File file = new File(dir, name(key));
        return file.isFile() ? file : null;
    }

    /**
     * Whether key is cached.
     */
    public boolean b(c key) {
        return file(key) != null;
    }

    /**
     * Removes key.
     */
    public void c(c key) {
        File file = file(key);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Removes every file.
     */
    public void a() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Caches a copy of the local file under key; false if it cannot be read or written.
     */
    public boolean a(c key, String localPath) {
        try (InputStream in = new FileInputStream(localPath)) {
            return write(key, in);
        } catch (IOException e) {
            return false;
        }
    }

    public byte[] read(c key) throws IOException {
        File file = file(key);
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    /**
     * Writes the stream under key, through a temporary file so readers never see part of it.
     */
    public boolean write(c key, InputStream in) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File tmp = File.createTempFile("img", ".tmp", dir);
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        File target = new File(dir, name(key));
        if (!tmp.renameTo(target)) {
            tmp.delete();
            return false;
        }
        return true;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String name(c key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.uri.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
