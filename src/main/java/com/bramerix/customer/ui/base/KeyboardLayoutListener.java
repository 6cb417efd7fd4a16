/*
 * On each global layout, the height of the root view is compared with the height of the content
 * frame, and a gap larger than the top offset of the window content is taken to be the keyboard.
 * The activity's hook gets the result first, and then a local broadcast carries it.
 */
package com.bramerix.customer.ui.base;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewTreeObserver;

// Infers soft keyboard visibility from the content frame's height and broadcasts it locally
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseActivity activity;

    KeyboardLayoutListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override public void onGlobalLayout() {
        int heightDiff = activity.contentFrame.getRootView().getHeight()
                - activity.contentFrame.getHeight();
        View view = activity.getWindow().findViewById(android.R.id.content);
        int contentViewTop = view.getTop();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(activity.getActivityContext());
        // A gap no larger than the content's top offset is treated as system chrome only, so the
        // keyboard counts as hidden.
        if (heightDiff <= contentViewTop) {
            activity.onKeyboardHidden();

            Intent intent = new Intent("KeyboardWillHide");
            localBroadcastManager.sendBroadcast(intent);
        } else {
            // Example: a root of 1920, a frame of 1100 and a content top of 75 give a heightDiff
            // of 820 and a keyboard height of 745.
            int keyboardHeight = heightDiff - contentViewTop;
            activity.onKeyboardShown(keyboardHeight);

            Intent intent = new Intent("KeyboardWillShow");
            intent.putExtra("KeyboardHeight", keyboardHeight);
            localBroadcastManager.sendBroadcast(intent);
        }
    }
}
