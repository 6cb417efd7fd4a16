/*
 * Holds one configuration record: id, type, name, status, value and chName, all as public fields.
 */
package com.bramerix.customer.pojo;

public class SystemConf {

    public String id;//": 8,
    public String type;//": "DEMAND_NUM_UNIT",
    public String name;//": "打",
    public int status;//": 0,
    public String value;//": "0",
    public String chName;//": "打"
}
