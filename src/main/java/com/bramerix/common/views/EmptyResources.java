/*
 * Declares a final class with no members, so it holds nothing and cannot be subclassed.
 */
package com.bramerix.common.views;

public final class EmptyResources {
}
