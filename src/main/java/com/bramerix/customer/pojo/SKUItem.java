package com.bramerix.customer.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a commodity's sku map (e.g. "color" or "buy"): the props it offers.
 */
public class SKUItem implements Serializable {
    public List<Props> value;
}
