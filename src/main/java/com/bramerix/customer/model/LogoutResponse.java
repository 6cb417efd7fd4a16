/*
 * Holds only the inherited code, message and error detail fields.
 */
package com.bramerix.customer.model;

public class LogoutResponse extends BaseResponse {}
