/*
 * Carries a server refusal and its state code; RequestManager reports it to callbacks as a state
 * error with that code.
 */
package cn.brivovia.library.network.datadroid.exception;

/**
 * The server answered, but with a state code that the request treats as a failure. Carries the
 * server's message and state code.
 */
public class RequestException extends Exception {

    private final int code;

    public RequestException(String message) {
        this(message, 0);
    }

    public RequestException(String message, int code) {
        super(message);
        this.code = code;
    }

    /** The server's state code, or 0 when none was given. */
    public int getCode() {
        return code;
    }
}
