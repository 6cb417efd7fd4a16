/*
 * Holds the code, message and error detail that the response classes extend; code starts at 0.
 */
package com.bramerix.customer.model;

public class BaseResponse {
  public int code = 0;
  public String message;
  public String errorDetail;
}
