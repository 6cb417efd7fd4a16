/*
 * Completion callback for creating a chat conversation with a product's seller. On success it
 * opens ChatActivity with the new conversation id, and the product and seller details, as extras.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.R;

class StartChatCallback extends AVIMConversationCreatedCallback {
    final ProductDetailActivity activity;
    final User user;

    StartChatCallback(ProductDetailActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void done(AVIMConversation avimConversation, AVException t) {
        // On failure the error is printed and a short message is shown. No chat screen opens.
        if (t != null) {
            t.printStackTrace();
            Toast.makeText(activity.getActivityContext(), R.string.sys_error_im_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity.getActivityContext(), ChatActivity.class);
            intent.putExtra("conversation_id", avimConversation.getConversationId());
            // The product is the activity's current clothDetail, read when the callback fires
            // rather than when the callback was created.
            intent.putExtra("extra_object", activity.clothDetail);
            // 对象类型：衣服
            intent.putExtra("extra_object_type", 1);

            // The title falls back to the seller's name when nickName is null or empty.
            intent.putExtra("extra_title", TextUtils.isEmpty(user.nickName) ? user.name : user.nickName);
            // 卖家相关的扩展属性
            intent.putExtra("user_id", user.id);
            intent.putExtra("user_avatar", user.headUrl);
            intent.putExtra("user_type", user.type);
            activity.startActivity(intent);
        }
    }
}
