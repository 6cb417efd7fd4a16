/*
 * Declares nothing of its own beyond BaseResponse's code, message and error detail.
 */
package com.bramerix.customer.model;

public class BindResponse extends BaseResponse {}
