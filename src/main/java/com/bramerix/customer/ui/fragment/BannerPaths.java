/*
 * Copies each banner's img into a new list, one entry per banner; a null banner list yields an
 * empty list rather than null.
 */
package com.bramerix.customer.ui.fragment;

import com.bramerix.customer.pojo.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Image paths of the banners, in order, for ImageSliderAdapter.setPaths.
 */
class BannerPaths {

    static List<String> of(List<Banner> banners) {
        List<String> paths = new ArrayList<String>();
        if (banners != null) {
            for (Banner banner : banners) {
                paths.add(banner.img);
            }
        }
        return paths;
    }
}
