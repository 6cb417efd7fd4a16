/*
 * Carries code, phone and message strings plus type and status numbers.
 */
package com.bramerix.customer.events;

public class ValidCodeEvent extends BaseEvent {

    public String code;
    public String phone;
    public String message;
    public int type;
    public int status;
}
