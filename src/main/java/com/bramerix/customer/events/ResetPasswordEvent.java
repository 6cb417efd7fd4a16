/*
 * Carries a code, a message and a numeric status with the inherited state.
 */
package com.bramerix.customer.events;

public class ResetPasswordEvent extends BaseEvent {

    public String code;
    public String message;
    public int status;
}
