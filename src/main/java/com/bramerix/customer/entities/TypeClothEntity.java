/*
 * Response body holding a success code and a page of ClothWrapper groups.
 */
package com.bramerix.customer.entities;

import java.util.List;

public class TypeClothEntity {
    public int success;
    public List<ClothWrapper> page;
}
