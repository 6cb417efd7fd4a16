/*
 * Holds two TagItem lists, one for cloth and one for accessory.
 */
package com.bramerix.customer.pojo;

import java.util.List;

public class FilterTagData {
    public List<TagItem> cloth;
    public List<TagItem> accessory;
}
