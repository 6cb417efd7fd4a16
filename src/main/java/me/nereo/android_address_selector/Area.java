package me.nereo.android_address_selector;

/**
 * Leaf of the address tree; only its name is shown and returned.
 */
public class Area {

    public String name;

}
