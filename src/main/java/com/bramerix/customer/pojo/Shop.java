package com.bramerix.customer.pojo;

import java.util.List;

/**
 * Pairs an owner with products. Both stay null until assigned.
 */
public class Shop {

	public User owner;
	public List<ClothDetail> products;
}
