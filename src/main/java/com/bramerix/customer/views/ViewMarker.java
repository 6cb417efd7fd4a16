/*
 * Declares no methods; implementing it only adds a shared type.
 */
package com.bramerix.customer.views;

public interface ViewMarker {

}
