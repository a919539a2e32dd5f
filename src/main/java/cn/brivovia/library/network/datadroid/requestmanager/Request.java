/*
 * Holds one request's type, path, parameters and cache settings for the network layer. Parameters
 * go in through the typed put overloads and come out through getters that convert between text,
 * numbers and booleans, so a reader need not know how a value was put. The cache fields are plain
 * settings; nothing in this class acts on them.
 */
package cn.brivovia.library.network.datadroid.requestmanager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as the network layer carries it: a numeric type that tells callbacks which request
 * answered, the API path, a bag of parameters and the cache flags.
 * <p>
 * Values are kept as given; {@link #getString} and {@link #getInt} convert between text and
 * numbers, so a value put as an int can be read as a string and the other way round.
 */
public final class Request {

    /**
     * -1 when the request is built with the no-argument constructor.
     */
    private final int requestType;
    private String requestPath;
    /**
     * A LinkedHashMap keeps parameters in put order, which toString and getParams expose. Putting
     * a key again replaces its value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private boolean memoryCacheEnabled;
    private boolean dataCacheEnabled;
    /** Cache lifetime in seconds. */
    private int cacheTime;
    private String cacheKey;
    private boolean forceRequestEnabled;

    public Request() {
        this(-1);
    }

    public Request(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getRequestPath() {
        return requestPath;
    }

    public void setRequestPath(String requestPath) {
        this.requestPath = requestPath;
    }

    public Request put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Request put(String key, int value) {
        params.put(key, value);
        return this;
    }

    public Request put(String key, long value) {
        params.put(key, value);
        return this;
    }

    public Request put(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    public Request put(String key, double value) {
        params.put(key, value);
        return this;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    /** The value as text, or null when the key is absent. */
    public String getString(String key) {
        Object value = params.get(key);
        // Uses String.valueOf, so put("n", 5) reads back as "5" and put("b", true) as "true".
        return value == null ? null : String.valueOf(value);
    }

    /** The value as an int; 0 when absent or not a number. */
    public int getInt(String key) {
        // Narrows the long, so a value beyond the int range wraps: 4294967297L reads as 1.
        return (int) getLong(key);
    }

    /** The value as a long; 0 when absent or not a number. */
    public long getLong(String key) {
        Object value = params.get(key);
        // Numbers are truncated toward zero: a double 4.7 gives 4.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                // Text is trimmed, then parsed as a whole number: " 42 " gives 42, while "4.5" or
                // "abc" fail and give 0.
                return Long.parseLong(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public boolean getBoolean(String key) {
        Object value = params.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text counts only when it equals "true", ignoring case. The int 1, the text "yes" and an
        // absent key all give false.
        return value != null && "true".equalsIgnoreCase(String.valueOf(value));
    }

    /** All parameters, in the order they were put. */
    public Map<String, Object> getParams() {
        // Returns the map itself, not a copy, so changes made through it change the request.
        return params;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public void setMemoryCacheEnabled(boolean memoryCacheEnabled) {
        this.memoryCacheEnabled = memoryCacheEnabled;
    }

    public boolean isDataCacheEnabled() {
        return dataCacheEnabled;
    }

    public void setDataCacheEnabled(boolean dataCacheEnabled) {
        this.dataCacheEnabled = dataCacheEnabled;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    /** @param cacheTime seconds a cached answer stays valid */
    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public boolean isForceRequestEnabled() {
        return forceRequestEnabled;
    }

    public void setForceRequestEnabled(boolean forceRequestEnabled) {
        this.forceRequestEnabled = forceRequestEnabled;
    }

    @Override
    public String toString() {
        return "Request{type=" + requestType + ", path=" + requestPath + ", params=" + params + "}";
    }
}
