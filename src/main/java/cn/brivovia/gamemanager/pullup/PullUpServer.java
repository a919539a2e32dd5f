/*
 * Runs a minimal HTTP server bound to 127.0.0.1. start opens the socket and a daemon thread that
 * accepts one connection at a time. handle reads only the request line, splits the target into
 * path and query, asks the subclass's serve for a Response, and writes that back as plain text
 * before closing the connection. Request headers and bodies are never read, and every answer
 * allows any origin, so pages on the device can call the server directly. The server stops when
 * serverSocket is closed: the blocked accept then throws and the loop ends.
 */
package cn.brivovia.gamemanager.pullup;

import cn.brivovia.library.stat.log.StatLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small HTTP server on the loopback address: it reads each request's line (GET path and query)
 * and answers what {@link #serve(String, Map)} gives, one connection after another on its own
 * thread. Closing {@link #serverSocket} stops it.
 */
public abstract class PullUpServer {

    /** One answer: the HTTP status and a plain-text body. */
    protected static final class Response {
        final int status;
        final String body;

        protected Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    final int port;
    public volatile ServerSocket serverSocket;
    public Thread serverThread;

    protected PullUpServer(int port) {
        this.port = port;
    }

    /** Answers the request for the path with its query parameters. */
    protected abstract Response serve(String path, Map<String, String> params);

    public void start() throws IOException {
        final ServerSocket socket = new ServerSocket();
        // Set before bind so a restarted server can take the same port while the old socket is
        // still closing.
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        serverSocket = socket;
        serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        handle(socket.accept());
                    } catch (IOException e) {
                        // Closing the socket is the normal way to stop, so the exception accept
                        // throws then is not logged, and the loop condition ends the thread.
                        if (!socket.isClosed()) {
                            StatLogger.warn(e);
                        }
                    }
                }
            }
        }, "PullUpServer");
        serverThread.setDaemon(true);
        serverThread.start();
    }

    private void handle(Socket client) throws IOException {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String line = reader.readLine();
            Response response;
            // For "GET /pullup?url=x HTTP/1.1" the parts are the method, the target and the
            // version; a stream that ends at once gives null and so a 400.
            String[] parts = line == null ? new String[0] : line.split(" ");
            if (parts.length < 2) {
                response = new Response(400, "bad request");
            } else {
                String target = parts[1];
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                response = serve(path, q < 0 ? new HashMap<String, String>() : parseQuery(target.substring(q + 1)));
            }
            // Content-Length counts UTF-8 bytes, not characters, so a body with non-ASCII text
            // still reports its true length.
            byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: text/plain; charset=utf-8\r\n"
                    + "Access-Control-Allow-Origin: *\r\n"
                    + "Content-Length: " + body.length + "\r\n"
                    + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } finally {
            client.close();
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs with no '=' or with an empty name, such as "flag" or "=x"; a
            // repeated name keeps its last value.
            if (eq > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    // a parameter that cannot be read is left out
                }
            }
        }
        return params;
    }
}
