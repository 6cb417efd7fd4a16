/*
 * Groups two lists, clothes and patterns, with no behavior of its own.
 */
package com.bramerix.customer.pojo;

import java.util.List;

/**
 * 商品列表.
 */
public class FollowHomeData {
    public List<ClothDetail> clothes;
    public List<Commodity> patterns;
}
