package com.bramerix.customer.ui;

import com.baoyz.a.a_2;
import com.baoyz.a.c;

class PromotionTabChangeListener implements c {
    final PromotionActivity activity;

    PromotionTabChangeListener(PromotionActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel notifications are ignored.
     */
    @Override
    public void a(a_2 actionSheet, boolean isCancel) {

    }

    @Override
    public void a(a_2 actionSheet, int which) {
        // Index 0 and 1 map to the two handlers; any other index does nothing.
        switch (which) {
            case 0:
                activity.handleFirstOption();
                break;

            case 1:
                activity.handleSecondOption();
                break;
        }
    }
}
