/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bramerix.customer.ui.common;

class EmptyHolder {
	
}
