/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * marks a typed message class with its type code (read by AVIMMessageManager.registerAVIMMessageType).
 */
package com.avos.avoscloud.im.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AVIMMessageType {
    int type();
}
