package com.bramerix.customer.events;

/**
 * 发布衣服事件
 */
public class PublishEvent extends BaseEvent {

}
