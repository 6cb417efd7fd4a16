/*
 * Holds a name, a regx pattern string and a msg, as public strings.
 */
package com.bramerix.customer.pojo;

public class ValidInfo {
    public String msg;//": "用户名非规范(用户名必须是[a-z]([0-9]|[a-z]|_)*)",
    public String name; //": "user_name",
    public String regx;//": "[a-z]([0-9]|[a-z]|_)*"
}
