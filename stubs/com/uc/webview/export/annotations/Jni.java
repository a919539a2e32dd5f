/*
 * Stand-in for the UC WebView SDK's annotation (com.uc.webview.export.annotations) that marks
 * classes native code calls into, so obfuscation keeps their names.
 */
package com.uc.webview.export.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface Jni {
}
