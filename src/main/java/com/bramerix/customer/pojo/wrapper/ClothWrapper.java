/*
 * Groups ClothDetail rows under a type and id; rows starts as an empty list.
 */
package com.bramerix.customer.pojo.wrapper;

import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;

public class ClothWrapper {

    public String type;

    public long id;

    public ArrayList<ClothDetail> rows = new ArrayList<ClothDetail>();
}
