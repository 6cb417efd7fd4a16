/*
 * Response with a success code and a list of ClothWrapper groups.
 */
package com.bramerix.customer.pojo.wrapper;

import java.util.List;

public class TypeClothEntity {
    public int success;
    public List<ClothWrapper> page;
}
