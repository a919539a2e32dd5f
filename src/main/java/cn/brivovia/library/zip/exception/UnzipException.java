/*
 * Checked exception that ZipExtractor.extractTo throws when the same extractor already has an
 * extraction running.
 */
package cn.brivovia.library.zip.exception;

/**
 * An extraction that cannot be started.
 */
public class UnzipException extends Exception {
    public UnzipException(String message) {
        super(message);
    }

    public UnzipException(String message, Throwable cause) {
        super(message, cause);
    }
}
