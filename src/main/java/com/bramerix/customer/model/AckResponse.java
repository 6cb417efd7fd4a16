/*
 * Adds no fields; only the inherited code, message and error detail.
 */
package com.bramerix.customer.model;

public class AckResponse extends BaseResponse {}
