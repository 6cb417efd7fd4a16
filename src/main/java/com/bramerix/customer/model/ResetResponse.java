/*
 * Adds nothing to BaseResponse; code, message and error detail only.
 */
package com.bramerix.customer.model;

public class ResetResponse extends BaseResponse {}
