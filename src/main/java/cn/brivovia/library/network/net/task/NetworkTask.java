/*
 * Builds and runs one POST call per instance. The constructor fixes the target and takes the cache
 * switches from the request, the setters adjust the body, headers and caching, and execute() runs
 * after that setup. execute() first builds a cache key and tries the shared in-memory map, then a
 * file for that key under the app cache directory; only on a miss does it post through
 * NetworkConnection. A successful answer is written back to both layers with an absolute expiry
 * time, which later lookups compare with the clock. The memory map is static, so every task in the
 * process shares it under its own lock.
 */
package cn.brivovia.library.network.net.task;

import android.content.Context;

import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.network.NetworkConnection.NetworkResponse;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends one request body to one URL and returns the answer, through the memory and data (disk)
 * caches when the request allows them.
 * <p>
 * A cached answer is used while it is younger than the request's cache time (seconds; 0 keeps
 * it for good) and the request does not force a fresh answer. Only successful answers (state
 * 2000000) are kept. The cache key is the URL with the request's cache key, or, when it has
 * none, with its parameters and the body's data.
 */
public final class NetworkTask {

    private static final int MEMORY_CACHE_SIZE = 64;
    /**
     * The third constructor argument, true, keeps the map in access order, so get() moves an entry
     * to the end. removeEldestEntry then drops the least recently used answer once a put makes the
     * map hold 65 entries. LinkedHashMap is not thread-safe, which is why every access below
     * synchronizes on this map.
     */
    private static final Map<String, CachedAnswer> MEMORY_CACHE =
            new LinkedHashMap<String, CachedAnswer>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, CachedAnswer> eldest) {
                    return size() > MEMORY_CACHE_SIZE;
                }
            };

    private final Context context;
    private final String url;
    private final Request request;
    private String body;
    private boolean signEnabled;
    private boolean encryptEnabled;
    private boolean useDataCache;
    private boolean useMemoryCache;

    public NetworkTask(Context context, String url, Request request) {
        this.context = context;
        this.url = url;
        this.request = request;
        // A null request turns both caches off until a setter turns them on.
        this.useDataCache = request != null && request.isDataCacheEnabled();
        this.useMemoryCache = request != null && request.isMemoryCacheEnabled();
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** Adds a digest of the body as the "sign" header. */
    public void setSignEnabled(boolean signEnabled) {
        this.signEnabled = signEnabled;
    }

    /**
     * Marks the body as one to encrypt. The transport to the backend stand-in sends it plain and
     * says so in the "encrypt" header.
     */
    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }

    public void setUseDataCache(boolean useDataCache) {
        this.useDataCache = useDataCache;
    }

    public void setUseMemoryCache(boolean useMemoryCache) {
        this.useMemoryCache = useMemoryCache;
    }

    /**
     * @throws NetworkException when the server cannot be reached or answers with an HTTP error
     */
    public NetworkResponse execute() throws NetworkException {
        boolean force = request != null && request.isForceRequestEnabled();
        // The key is built only when a cache layer is on; a null key skips both the lookup and the
        // write-back.
        String key = (useMemoryCache || useDataCache) ? cacheKey() : null;
        // One timestamp serves both the freshness check and the expiry base, so a stored lifetime
        // counts from the start of the call, not from when the answer arrived.
        long now = System.currentTimeMillis();
        if (key != null && !force) {
            String cached = readCache(key, now);
            if (cached != null) {
                // A cache hit is returned as status 200 with no headers, so callers cannot tell it
                // from a live answer by its status.
                return new NetworkResponse(200, null, cached);
            }
        }
        Map<String, String> headers = new HashMap<String, String>();
        if (signEnabled) {
            // A null body is signed as the empty string, because digest() would fail on null.
            headers.put("sign", digest(body == null ? "" : body));
        }
        if (encryptEnabled) {
            headers.put("encrypt", "plain");
        }
        // If the post throws, the exception propagates and nothing is cached.
        NetworkResponse response = NetworkConnection.post(url, body, headers);
        if (key != null && isSuccess(response.body)) {
            // Example: a cache time of 60 gives 60000 ms, so the answer expires at now + 60000. A
            // time of 0, a negative time or a null request stores Long.MAX_VALUE, which never
            // passes.
            long lifetime = request == null ? 0 : request.getCacheTime() * 1000L;
            writeCache(key, response.body, lifetime <= 0 ? Long.MAX_VALUE : now + lifetime);
        }
        return response;
    }

    private String cacheKey() {
        // String.valueOf turns a null url into the text "null" instead of failing; '|' separates
        // the parts of the key.
        StringBuilder key = new StringBuilder(String.valueOf(url)).append('|');
        if (request != null && request.getCacheKey() != null) {
            key.append(request.getCacheKey());
        } else {
            // Without an explicit key, the parameters and only the body's "data" member identify
            // the answer, so other members of the body do not change the key.
            if (request != null) {
                key.append(request.getParams()).append('|');
            }
            try {
                // opt returns null when "data" is absent, and append then adds the text "null".
                JSONObject json = new JSONObject(body == null ? "{}" : body);
                key.append(json.opt("data"));
            } catch (Exception e) {
                // A body that is not JSON object text, or a null one, goes into the key whole.
                key.append(body);
            }
        }
        return key.toString();
    }

    private static boolean isSuccess(String text) {
        try {
            // Any parse failure counts as not successful, so a malformed answer is never cached.
            return text != null && Result.parse(text).checkResult();
        } catch (Exception e) {
            return false;
        }
    }

    private String readCache(String key, long now) {
        if (useMemoryCache) {
            synchronized (MEMORY_CACHE) {
                CachedAnswer answer = MEMORY_CACHE.get(key);
                // A stale memory entry is not removed here; the lookup falls through to disk, and
                // the next successful write overwrites the entry.
                if (answer != null && answer.expiresAt > now) {
                    return answer.body;
                }
            }
        }
        if (useDataCache) {
            File file = cacheFile(key);
            if (file != null && file.isFile()) {
                try {
                    String text = readFile(file);
                    // The first line holds the expiry in milliseconds and the rest is the body, as
                    // writeCache lays it out. A file with no newline gives -1, substring throws,
                    // and the catch deletes the file.
                    int newline = text.indexOf('\n');
                    long expiresAt = Long.parseLong(text.substring(0, newline));
                    if (expiresAt > now) {
                        String cached = text.substring(newline + 1);
                        // A disk hit refills the memory layer with the same expiry, so the next
                        // lookup is answered from memory.
                        if (useMemoryCache) {
                            synchronized (MEMORY_CACHE) {
                                MEMORY_CACHE.put(key, new CachedAnswer(cached, expiresAt));
                            }
                        }
                        return cached;
                    }
                } catch (IOException | RuntimeException e) {
                    // An unreadable or malformed file is deleted so it is not read again on every
                    // call. An expired but well-formed file stays until the next successful write
                    // replaces it.
                    file.delete();
                }
            }
        }
        return null;
    }

    private void writeCache(String key, String text, long expiresAt) {
        if (useMemoryCache) {
            synchronized (MEMORY_CACHE) {
                MEMORY_CACHE.put(key, new CachedAnswer(text, expiresAt));
            }
        }
        if (useDataCache) {
            File file = cacheFile(key);
            if (file != null) {
                try {
                    // The result of mkdirs is ignored; if the directory cannot be made, the stream
                    // constructor throws and the catch removes the file.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // The layout is expiry, newline, body, in UTF-8. Because readCache splits
                        // at the first newline only, newlines inside the body survive.
                        out.write((expiresAt + "\n" + text).getBytes(StandardCharsets.UTF_8));
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    // The catch deletes a partly written file so that a truncated body is never
                    // served later.
                    file.delete();
                }
            }
        }
    }

    private File cacheFile(String key) {
        // Without a context or a cache directory, the disk layer is skipped on both read and
        // write.
        if (context == null || context.getCacheDir() == null) {
            return null;
        }
        // The key is hashed so that any URL or body text maps to a fixed 40-character file name.
        return new File(new File(context.getCacheDir(), "net_cache"), digest(key));
    }

    private static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            // The file length sizes the buffer. The loop stops early at end of stream and decodes
            // only the bytes it read.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Each byte becomes two lowercase hex digits; & 0xff stops negative bytes from
                // being sign-extended.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Holds an answer text and its absolute expiry in epoch milliseconds, as kept in MEMORY_CACHE;
     * both fields are final.
     */
    private static final class CachedAnswer {
        final String body;
        final long expiresAt;

        CachedAnswer(String body, long expiresAt) {
            this.body = body;
            this.expiresAt = expiresAt;
        }
    }
}
