/*
 * Generic page holder: a list of results plus a page size.
 */
package com.bramerix.customer.pojo.wrapper;

import java.util.ArrayList;

public class DeliverAddressListWrapper<T> {
	/**
	 * result: [T],
	 pageSize: 0
	 */
	public ArrayList<T> result;
	public int pageSize;
}
