/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * marks a field of a typed message that travels in the message content under the given name.
 */
package com.avos.avoscloud.im.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AVIMMessageField {
    String name();
}
