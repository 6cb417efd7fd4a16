/*
 * Records the unit area's width as the popup width once layout has run. It then unregisters
 * itself, so later layouts leave the value alone.
 */
package com.bramerix.customer.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

class PopupWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FindGoodsActivity activity;

    PopupWidthLayoutListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.popupWidth = activity.clothUnitArea.getWidth();
        // The older method name is used on API level 16 and below; newer levels use
        // removeOnGlobalLayoutListener.
        if (Build.VERSION.SDK_INT > 16) {
            activity.clothUnitArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.clothUnitArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
