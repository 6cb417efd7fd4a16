/*
 * Generic page of results with its size, total count and next-page flag.
 */
package com.bramerix.customer.pojo.wrapper;

import java.util.ArrayList;

public class PayPageDataWrapper<T> {
	public ArrayList<T> result;
	public int pageSize;
	public int totalCount;
	public boolean hasNextPage;

}
