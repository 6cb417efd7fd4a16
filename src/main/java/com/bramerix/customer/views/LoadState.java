/*
 * Three states a loading indicator can show: in progress, failed, or finished.
 */
package com.bramerix.customer.views;

public enum LoadState {
    LOADING, FAILED, SUCCESS
}
