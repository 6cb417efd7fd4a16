/*
 * Callback interface with a single no-argument action notification.
 */
package com.bramerix.customer.views;

public interface ActionCallback {
    void onAction();
}
