/*
 * Annotation on handler classes that lists message ids. Runtime retention keeps it readable by
 * reflection when modules load, and it may be placed only on types.
 */
package cn.brivovia.genericframework.basic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the message ids a {@link BaseMessageHandler} answers. The module that lists the handler
 * binds each id to it when the module loads.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageBinding {
    String[] messages();
}
