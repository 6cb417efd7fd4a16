/*
 * Adds no fields to BaseResponse's code, message and error detail.
 */
package com.bramerix.customer.model;

public class DeleteResponse extends BaseResponse {
}
