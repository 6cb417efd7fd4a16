/*
 * Event carrying one of five numbered server error codes; it does not extend BaseEvent and keeps a
 * separate code set.
 */
package com.bramerix.customer.events;

public class ServerEvent {

    /**
     * 连接服务器超时
     */
    public static final int TIME_OUT = 1;
    /**
     * 无法解析的未知错误
     */
    public static final int UNKNOWN_ERROR = 2;
    /**
     * 服务器返回的数据不符合要求
     */
    public static final int DATA_ERROR = 3;
    /**
     * 请求数据不成功
     */
    public static final int REQUEST_FAILED = 4;
    /**
     * 服务器无返回值
     */
    public static final int SERVER_RESPONSE_NONE = 5;

    public int state = TIME_OUT;

    /**
     * This is the only constructor, so the TIME_OUT initializer is always replaced by value.
     */
    public ServerEvent(int value) {
        state = value;
    }

}
