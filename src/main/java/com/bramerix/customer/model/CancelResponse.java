/*
 * Empty subclass of BaseResponse, carrying only code, message and error detail.
 */
package com.bramerix.customer.model;

public class CancelResponse extends BaseResponse {
}
