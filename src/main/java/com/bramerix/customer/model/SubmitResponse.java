/*
 * Plain BaseResponse subclass with no fields of its own.
 */
package com.bramerix.customer.model;

public class SubmitResponse extends BaseResponse {
}
