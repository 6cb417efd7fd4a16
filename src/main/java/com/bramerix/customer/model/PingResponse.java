/*
 * No fields beyond the code, message and error detail it inherits.
 */
package com.bramerix.customer.model;

public class PingResponse extends BaseResponse {}
