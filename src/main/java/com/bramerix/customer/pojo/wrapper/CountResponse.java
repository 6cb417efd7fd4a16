/*
 * Response holding a success code and an integer totalCount.
 */
package com.bramerix.customer.pojo.wrapper;

public class CountResponse {

    public int success;

    public int totalCount;

}
