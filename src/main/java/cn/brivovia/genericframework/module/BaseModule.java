package cn.brivovia.genericframework.module;

/**
 * A module: the message handlers it brings. The module manager binds each handler's message ids
 * and notifications when the module loads.
 */
public abstract class BaseModule extends ModuleInfo {

    /**
     * Class names of the module's BaseMessageHandler classes.
     */
    public abstract String[] getMessageHandlers();
}
