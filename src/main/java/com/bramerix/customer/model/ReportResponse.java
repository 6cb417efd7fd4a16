/*
 * Carries just the inherited code, message and error detail.
 */
package com.bramerix.customer.model;

public class ReportResponse extends BaseResponse {}
