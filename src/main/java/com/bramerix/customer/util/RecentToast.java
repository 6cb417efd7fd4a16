/*
 * Holds one shown toast's text and its display time in milliseconds.
 */
package com.bramerix.customer.util;

class RecentToast {
	String text;
	long timestamp;
}
