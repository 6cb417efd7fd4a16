package com.bramerix.customer.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String field that holds the analytics event id sent through BrameRixAgent.onEvent.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@interface UmengMapKey {
}
