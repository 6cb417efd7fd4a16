package com.bramerix.customer.ui;

import com.baoyz.a.a_2;
import com.baoyz.a.c;

/**
 * Handles the avatar source choice.
 */
class AvatarEditorMenuListener implements c {
    final AvatarEditorActivity activity;

    AvatarEditorMenuListener(AvatarEditorActivity avatarEditorActivity) {
        this.activity = avatarEditorActivity;
    }

    @Override
    public void a(a_2 sheet, int index) {
        // Index 0 takes a photo, index 1 picks from the gallery, and any other index is ignored.
        switch (index) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.pickFromGallery();
                break;
            default:
                break;
        }
    }

    @Override
    public void a(a_2 sheet, boolean isCancel) {

    }
}
