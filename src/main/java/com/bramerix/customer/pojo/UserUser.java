/*
 * Plain record of a relation between userId and userId2 with a type and status. The creation and
 * edit times are kept both as TimeSmash objects and as strings. It is not Parcelable.
 */
package com.bramerix.customer.pojo;

/**
 * 用户 与 用户的关系
 */

public class UserUser {
    public TimeSmash createTime;
    public String createTimeString;
    public TimeSmash editTime;
    public String editTimeString;
    public String id;//": 70,
    public int status;//": 0,
    public String type;//": "ATTENTION",
    public String userId;//": 2,
    public String userId2;//": 152


}
