package me.nereo.android_address_selector;

/**
 * Empty holder; it declares no attribute ids.
 */
public final class AttrIds {
}
