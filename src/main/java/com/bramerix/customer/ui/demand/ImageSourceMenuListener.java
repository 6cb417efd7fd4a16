package com.bramerix.customer.ui.demand;

class ImageSourceMenuListener implements com.baoyz.a.c {
    final ShopHomeFragment fragment;

    ImageSourceMenuListener(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancelling needs no action.
     */
    @Override
    public void a(com.baoyz.a.a_2 actionSheet, boolean isCancel) {

    }

    @Override
    public void a(com.baoyz.a.a_2 actionSheet, int index) {
        // Indices follow the button order in showImageSearchChooser. Any other index does nothing.
        switch (index) {
            case 0:
                fragment.takePhoto();
                break;
            case 1:
                fragment.pickFromGallery();
                break;
        }
    }
}
