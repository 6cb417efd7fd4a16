package com.bramerix.customer.utils;

/**
 * Declares no fields or methods.
 */
public class MediaUtils {
}
