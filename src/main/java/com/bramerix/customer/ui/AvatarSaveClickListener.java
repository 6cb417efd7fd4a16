/*
 * Handles the avatar editor's save tap. It checks the typed nickname against the "User.nickName"
 * validation rules, then passes an optional image file and the nickname to the activity's upload.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.pojo.ValidInfo;

import java.io.File;
import java.util.List;

class AvatarSaveClickListener implements View.OnClickListener {
    final AvatarEditorActivity activity;

    AvatarSaveClickListener(AvatarEditorActivity avatarEditorActivity) {
        this.activity = avatarEditorActivity;
    }

    @Override
    public void onClick(View v) {
        String nick = activity.nicknameInput.getText().toString();
        // A null rule list skips validation entirely. Otherwise the first failing rule shows its
        // message, and the upload does not happen.
        List<ValidInfo> infos = activity.validationRules.getValidInfos("User.nickName");
        if (infos != null) {
            for (ValidInfo info : infos) {
                if (!activity.validationRules.isValid(info, nick)) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        File avatarFile = null;
        // TextUtils.isEmpty is true for both null and "", so with no chosen image uploadAvatar
        // receives a null file and only the nickname.
        if (!TextUtils.isEmpty(activity.imagePath)) {
            avatarFile = new File(activity.imagePath);
        }
        activity.uploadAvatar(avatarFile, nick);
    }
}
