/*
 * Inherits code, message and error detail and adds no fields.
 */
package com.bramerix.customer.model;

public class ConfirmResponse extends BaseResponse {}
