package com.bramerix.customer;

/**
 * R.styleable-like holder for RoundClippingLinearLayout's attributes (index 0 is its radius),
 * taken from the generated R.
 */
public final class Styleable {

    public static final int[] RoundClippingLinearLayout = R.styleable.RoundClippingLinearLayout;
}
