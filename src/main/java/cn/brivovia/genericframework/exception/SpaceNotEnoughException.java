/*
 * As a ModuleLoadException, it is caught by any code that catches ModuleLoadException.
 */
package cn.brivovia.genericframework.exception;

/**
 * A module could not be loaded because the device has too little free storage for it.
 */
public class SpaceNotEnoughException extends ModuleLoadException {

    public SpaceNotEnoughException(String message) {
        super(message);
    }
}
