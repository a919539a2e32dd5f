/*
 * Declares a class-level annotation kept at run time so reflection can read it; its single string
 * value is empty when a page gives none.
 */
package cn.brivovia.library.stat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a page for the behaviour statistics. BehaviorStat reads it at run time when the page's
 * getPageName() gives nothing; the value "disable" (or an empty one) turns the page's display
 * stat off.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StatName {
    String value() default "";
}
