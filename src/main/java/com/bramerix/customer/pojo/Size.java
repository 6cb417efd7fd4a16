package com.bramerix.customer.pojo;

/**
 * Target width and height (px) for scaling an image before upload; 0 x 0 means keep it as it is.
 */
public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
