/*
 * Marks an answer that arrived but could not be read; RequestManager reports it to callbacks as a
 * data error with code 0.
 */
package cn.brivovia.library.network.datadroid.exception;

/**
 * The server's answer could not be read: not the expected JSON, or data the request cannot parse.
 */
public class ServerException extends Exception {

    public ServerException() {
        super();
    }

    public ServerException(String message) {
        super(message);
    }
}
