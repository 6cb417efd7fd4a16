/*
 * A BaseResponse subclass with no fields of its own.
 */
package com.bramerix.customer.model;

public class EmptyResponse extends BaseResponse {
}
