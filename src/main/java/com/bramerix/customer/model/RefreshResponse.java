/*
 * BaseResponse subclass declaring no extra fields, only the inherited status.
 */
package com.bramerix.customer.model;

public class RefreshResponse extends BaseResponse {
}
