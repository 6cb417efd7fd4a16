package com.bramerix.customer.ui;

import com.baoyz.a.a_2;
import com.baoyz.a.c;

class GlobalSearchSheetListener implements c {
    final GlobalSearchActivity activity;

    GlobalSearchSheetListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Index 0 takes a photo and 1 picks from the gallery; other indices are ignored.
     */
    @Override
    public void a(a_2 actionSheet, int which) {
        switch (which) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.pickFromGallery();
                break;
        }
    }

    /**
     * Cancel has no effect.
     */
    @Override
    public void a(a_2 actionSheet, boolean isCancel) {

    }
}
