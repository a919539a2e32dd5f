/*
 * The annotation is kept at runtime and is inherited. BaseFragment reads it reflectively in
 * onCreate and onDestroy, so a subclass with no annotation of its own uses its superclass's names.
 */
package cn.brivovia.genericframework.basic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the notifications a page (BaseFragment) receives in onNotify while it exists: it is
 * registered for them when created and unregistered when destroyed.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface RegisterNotifications {
    String[] value();
}
