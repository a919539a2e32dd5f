/*
 * Annotation on handler classes that lists notification names. It is kept at runtime for
 * reflection at module load and may be placed only on types.
 */
package cn.brivovia.genericframework.basic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the notifications a {@link BaseMessageHandler} receives in onNotify. The module that
 * lists the handler registers it for each name when the module loads.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NotificationBinding {
    String[] notifications();
}
