/*
 * Extends RequestException with a flag telling a failure to reach the server apart from a refused
 * answer, so callers catching RequestException also receive it.
 */
package cn.brivovia.library.network.datadroid.exception;

/**
 * The request failed on its way: no host, no connection or an HTTP error status (then
 * {@link #isConnectionError()} is true and the code is the HTTP status, or -1), or its answer
 * was refused with a state code (the code is the server's state code). It is a
 * {@link RequestException}, so operations that declare only RequestException may pass it on.
 */
public class NetworkException extends RequestException {

    /**
     * Fixed at construction; true marks a request that got no answer.
     */
    private final boolean connectionError;

    public NetworkException(String message) {
        // Code 0, and not a connection error.
        this(message, 0);
    }

    public NetworkException(String message, int code) {
        // Leaves connectionError false, marking an answer that was refused.
        this(message, code, false);
    }

    public NetworkException(String message, int code, boolean connectionError) {
        super(message, code);
        this.connectionError = connectionError;
    }

    /** True when the request never got an answer from the server. */
    public boolean isConnectionError() {
        return connectionError;
    }
}
