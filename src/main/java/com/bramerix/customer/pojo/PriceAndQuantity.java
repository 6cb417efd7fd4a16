/*
 * Pairs an integer quantity and a float price with their unit strings.
 */
package com.bramerix.customer.pojo;

public class PriceAndQuantity {
	public int quantity;
	public float price;
	public String quantity_unit;
	public String price_unit;
}
