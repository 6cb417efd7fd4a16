/*
 * Plain data record, not Parcelable, tying a cloth id and a user id to status, reason, remark,
 * express fields and timestamps, plus the nested ClothDetail.
 */
package com.bramerix.customer.pojo;

public class ClothUser {
    public String clothId;
    public TimeSmash createTime;
    public String createTimeString;
    public TimeSmash editTime;
    public String editTimeString;
    public String express;
    public String id;
    public String reason;
    public String remark;
    public int status;
    public String type;
    public String userId;
    public String xpress_no;
    public ClothDetail cloth;

}
