/*
 * Groups cloth details under a type and id; rows starts empty, not null.
 */
package com.bramerix.customer.entities;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class ClothWrapper {
    public ArrayList<ClothDetail> rows = new ArrayList<ClothDetail>();
    public String type;
    public long id;
}
