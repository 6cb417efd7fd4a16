/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.bramerix.customer.ui.demand;

class EmptyStub {}
