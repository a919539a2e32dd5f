/*
 * Holds one process-wide creator of HTTP connections and opens download connections through it.
 * When none is set, it opens plain connections with fixed timeouts.
 */
package com.alralix.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the connections image downloads read from.
 */
public final class UrlConnectionConfig {

    /**
     * 15 seconds, used for both connecting and reading.
     */
    private static final int TIMEOUT_MS = 15000;
    private static volatile UrlConnectionCreator creator;

    private UrlConnectionConfig() {
    }

    /**
     * Sets the creator of connections; null for plain connections with the default timeouts.
     */
    public static void setUrlConnectionCreator(UrlConnectionCreator urlConnectionCreator) {
        creator = urlConnectionCreator;
    }

    static HttpURLConnection open(String url) throws IOException {
        // Read once into a local variable, so a concurrent setter cannot change it between the
        // null check and the call.
        UrlConnectionCreator c = creator;
        if (c != null) {
            // A creator's connection is used as it comes; the timeouts below are not applied to
            // it.
            return c.create(url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    /**
     * Opens the connection of a url, for example through a proxy.
     */
    public interface UrlConnectionCreator {
        HttpURLConnection create(String url) throws IOException;
    }
}
