/*
 * A final class with no members, so it cannot be subclassed.
 */
package com.bramerix.customer;

public final class AppConstants {
}
