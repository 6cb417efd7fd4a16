/*
 * One-shot global layout listener. Once the content view has been measured, it copies that view's
 * height onto the target view, then unregisters itself so later layout passes leave the target's
 * height alone.
 */
package com.bramerix.customer.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ClothDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ClothDetailActivity activity;
    final View contentView;
    final View targetView;

    ClothDetailLayoutListener(ClothDetailActivity activity, View contentView, View targetView) {
        this.activity = activity;
        this.contentView = contentView;
        this.targetView = targetView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {

        int height = contentView.getMeasuredHeight();
        // The cast requires the target's parent to be a LinearLayout; any other parent's params
        // would throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        params.height = height;
        targetView.setLayoutParams(params);

        // Unregistering uses the newer method on API levels above JELLY_BEAN and the older
        // spelling otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

    }

}
