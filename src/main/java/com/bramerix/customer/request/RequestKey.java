/*
 * Abstract base holding a string key that is set once at construction.
 */
package com.bramerix.customer.request;

public abstract class RequestKey {

  private final String key;

  public RequestKey(String key) {
    this.key = key;
  }
}
