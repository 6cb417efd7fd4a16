package com.bramerix.customer.pojo;

/**
 * An entry of TagFoldDataWrapper.content. Nothing reads its fields, so it declares none.
 */
public class TagContent {
}
