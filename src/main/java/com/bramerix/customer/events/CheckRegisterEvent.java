/*
 * Carries a phone number alongside the state fields inherited from BaseEvent.
 */
package com.bramerix.customer.events;

/**
 * 检查该账号是否已经注册事件
 */
public class CheckRegisterEvent extends BaseEvent {

    public String phone;

}
