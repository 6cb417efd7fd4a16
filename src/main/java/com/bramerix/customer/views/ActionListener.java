/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.bramerix.customer.views;

public interface ActionListener {
    void onAction();
}
