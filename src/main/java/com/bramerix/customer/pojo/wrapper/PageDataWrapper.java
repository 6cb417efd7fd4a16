/*
 * One page of T results with paging numbers, total count, next-page flag and shopUrls.
 */
package com.bramerix.customer.pojo.wrapper;

import java.util.ArrayList;

public class PageDataWrapper<T> {

    public int pageNumber;

    public int lastPageNumber;

    public int pageSize;

    public int totalCount;
    public boolean hasNextPage;

    public ArrayList<T> result;

    public String shopUrls;
}
