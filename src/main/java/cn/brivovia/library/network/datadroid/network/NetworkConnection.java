/*
 * Sends one JSON POST over HttpURLConnection and returns the status, headers and whole body as
 * UTF-8 text. post checks the URL, writes the body with a fixed length and reads the status, and
 * only on 2xx does it read the body through readAll. Every failure, I/O errors included, leaves as
 * a NetworkException, and the connection is disconnected on the way out.
 */
package cn.brivovia.library.network.datadroid.network;

import cn.brivovia.library.network.datadroid.exception.NetworkException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The HTTP transport of the network layer: one POST of a JSON body, the answer read whole.
 */
public final class NetworkConnection {

    /**
     * Connect and read timeouts in milliseconds: 15 s to open the connection, then 30 s of silence
     * allowed while reading.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private NetworkConnection() {
    }

    /**
     * The answer to one request: HTTP status, headers and body text.
     */
    public static final class NetworkResponse {
        public final int statusCode;
        public final Map<String, java.util.List<String>> headers;
        public final String body;

        public NetworkResponse(int statusCode, Map<String, java.util.List<String>> headers, String body) {
            this.statusCode = statusCode;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * Posts the body to the URL.
     *
     * @throws NetworkException (a connection error) when the URL has no http(s) host, the server
     *                          cannot be reached, or it answers with a status other than 2xx
     */
    public static NetworkResponse post(String url, String body, Map<String, String> headers)
            throws NetworkException {
        // This is only a prefix check. An empty host setting yields a bare path such as "/api/x",
        // which is refused here with -1 before any connection is made.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new NetworkException("no host for " + url, -1, true);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A null body is sent as an empty one. The byte count, not the character count, sets
            // the fixed length, so a non-ASCII body is not cut short.
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                // The body stream is closed before getResponseCode, which then waits for and reads
                // the status.
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new NetworkException("HTTP " + status + " for " + url, status, true);
            }
            String text = readAll(connection.getInputStream());
            return new NetworkResponse(status, connection.getHeaderFields(), text);
        } catch (IOException e) {
            // I/O failures pass -1 as the code, the same value as the URL check, while a status
            // failure passes the HTTP status.
            throw new NetworkException(e.toString(), -1, true);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Collects all bytes before decoding, so a multibyte UTF-8 character split across two
     * 8192-byte chunks is still decoded whole. The stream is closed even when a read fails.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
