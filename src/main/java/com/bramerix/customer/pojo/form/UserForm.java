/*
 * Public string fields holding a user's name, company, job and address parts.
 */
package com.bramerix.customer.pojo.form;

public class UserForm {

    public String userName;

    public String myCompany;

    public String job;

    public String myProvince;

    public String myCity;

    public String myArea;

    public String myAddr;
}
