/*
 * Plays videos through a disk cache. getProxyServer lazily makes one shared ProxyServer over the
 * "video-cache" folder in the app's cache, and getProxyUrl maps each URL to a file named by the
 * MD5 hex of that URL. When the file exists, its file URI is returned. Otherwise the original URL
 * is returned at once, and a background thread downloads the video into a ".part" file that is
 * renamed into place only when complete. The downloading set, guarded by its own lock, allows one
 * download per URL at a time.
 */
package cn.brivovia.library.uilib.generic.video;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps played videos on disk: the first play of a URL streams it while a copy is saved in the
 * cache, later plays read the saved copy.
 */
public enum VideoProxyManager {
    INSTANCE;

    private ProxyServer server;

    /**
     * Synchronized so that concurrent first calls make only one server. The context matters only
     * on the first call; later calls ignore it.
     */
    public synchronized ProxyServer getProxyServer(Context context) {
        if (server == null) {
            server = new ProxyServer(new File(context.getCacheDir(), "video-cache"));
        }
        return server;
    }

    /**
     * Gives the address to play a video from.
     */
    public static final class ProxyServer {
        private final File directory;
        /**
         * URLs whose download is in flight. The set is only touched inside synchronized
         * (downloading).
         */
        private final Set<String> downloading = new HashSet<>();

        ProxyServer(File directory) {
            this.directory = directory;
        }

        /**
         * The saved copy of url when there is one; otherwise url itself, while a copy is saved.
         */
        public String getProxyUrl(String url) {
            final File file = new File(directory, name(url));
            if (file.isFile()) {
                return Uri.fromFile(file).toString();
            }
            // The first play streams from the network while save runs alongside it. A play that
            // starts after the download has finished gets the cached file.
            save(url, file);
            return url;
        }

        private void save(final String url, final File file) {
            synchronized (downloading) {
                // add returns false when the URL is already being fetched, so a second request
                // during a download starts no second thread.
                if (!downloading.add(url)) {
                    return;
                }
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The download is written under a temporary name, so getProxyUrl's isFile
                    // check never picks up an incomplete copy.
                    File part = new File(file.getPath() + ".part");
                    try {
                        directory.mkdirs();
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        try (InputStream in = connection.getInputStream();
                             OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[16 * 1024];
                            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            connection.disconnect();
                        }
                        // If the rename fails, the partial file is removed and the next
                        // getProxyUrl call starts the download again.
                        if (!part.renameTo(file)) {
                            part.delete();
                        }
                    } catch (IOException | RuntimeException e) {
                        // Any network or disk failure discards the partial file; the URL is
                        // fetched again on its next request.
                        part.delete();
                    } finally {
                        synchronized (downloading) {
                            // Removed in finally so that a failed download does not block later
                            // attempts for the same URL.
                            downloading.remove(url);
                        }
                    }
                }
            }, "video-cache").start();
        }

        /**
         * MD5 of the UTF-8 bytes of the URL, as 32 lowercase hex characters that stay the same
         * across runs. "%02x" pads each byte to two digits. The decimal hashCode is the fallback.
         */
        private static String name(String url) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
                StringBuilder name = new StringBuilder();
                for (byte b : digest) {
                    name.append(String.format("%02x", b));
                }
                return name.toString();
            } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
                return String.valueOf(url.hashCode());
            }
        }
    }
}
