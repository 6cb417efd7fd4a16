package com.bramerix.customer;

/**
 * R.styleable-like holder for NotifyView's attributes (index 0 is its colour), taken from the
 * generated R.
 */
public final class StyleableAttrs {

    public static final int[] NotifyView = R.styleable.NotifyView;
}
