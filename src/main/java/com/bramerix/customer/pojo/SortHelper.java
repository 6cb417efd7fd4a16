/*
 * Pairs a column name with a sort direction, which defaults to descending.
 */
package com.bramerix.customer.pojo;

public class SortHelper {
    public String columnName;
    public Sort sort = Sort.DESC;

    public enum Sort{
        DESC,
        ASC
    }

}
