/*
 * Response with a success code, totalCount as a string, and imgUrl.
 */
package com.bramerix.customer.pojo.wrapper;

public class CountWrapper {

    public int success;

    public String totalCount;

    public String imgUrl;
}
