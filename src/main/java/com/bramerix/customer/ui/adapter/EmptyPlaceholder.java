/*
 * Declares an empty class with no fields or methods.
 */
package com.bramerix.customer.ui.adapter;

class EmptyPlaceholder
{

}
