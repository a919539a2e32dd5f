/*
 * Checked exception that ModuleManager catches for each module; it reports it to the host's load
 * error handler and goes on with the next module.
 */
package cn.brivovia.genericframework.exception;

/**
 * A module could not be loaded.
 */
public class ModuleLoadException extends Exception {

    public ModuleLoadException(String message) {
        super(message);
    }

    public ModuleLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
