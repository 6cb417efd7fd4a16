/*
 * Base for the event classes here, giving each of them a state code taken from the constants below
 * and an activity name.
 */
package com.bramerix.customer.events;

/**
 * state starts at STATE_DEFAULT (0), and the other codes run from 1 to 7, each distinct.
 */
public class BaseEvent {

    /**
     * 最初的状态，未定义
     */
    public static final int STATE_DEFAULT = 0;
    /**
     * 从服务器返回正确的数据
     */
    public static final int STATE_SUCCESS = 1;
    /**
     * 服务器返回错误的状态码
     */
    public static final int STATE_FAILED = 2;
    /**
     * 服务器返回的数据为空
     */
    public static final int STATE_NULL = 3;
    /**
     * 服务器返回的总条数小于最大值
     */
    public static final int STATE_EOD = 4;
    /**
     * 网络访问中途取消
     */
    public static final int STATE_CANCEL = 5;
    /**
     * 开始访问网络
     */
    public static final int STATE_START = 6;
    /**
     * 请求的参数错误
     */
    public static final int STATE_ILLEGAL = 7;

    public String activityName;

    /**
     * 处理状态
     */
    public int state = STATE_DEFAULT;
}
