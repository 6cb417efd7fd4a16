/*
 * Sends a picture from the chat screen in three AsyncTask steps. onPreExecute adds a placeholder
 * row to the adapter, built from the current user and the original file. doInBackground compresses
 * the file. onPostExecute wraps the compressed file in an image message carrying the sender's
 * attributes and sends it on the activity's conversation. The placeholder and ImageSendCallback
 * share messageId, a timestamp string taken in the constructor, so the sent message can replace
 * that same row.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.bramerix.customer.pojo.ChatMessage;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class ImageCompressTask extends AsyncTask<Void, Void, File> {
    final ChatActivity activity;
    Context context;
    File file;
    String messageId;

    ImageCompressTask(ChatActivity activity, Context appContext, File file) {
        this.activity = activity;
        this.context = appContext;
        this.file = file;
        // Set in the constructor so it exists before onPreExecute gives it to the placeholder row
        // and before ImageSendCallback reads it through parent.
        this.messageId = "" + System.currentTimeMillis();
    }

    protected File compressImage(Void... params) {
        return ImageUtils.compressImageFile(context, file, 600, 800, 40);
    }

    protected void sendImage(File result) {
        super.onPostExecute(result);
        // A null or missing file means no message is built or sent, and the placeholder row added
        // in onPreExecute stays as it is.
        if (result != null && result.exists()) {
            try {
                AVIMImageMessage message = new AVIMImageMessage(result);
                User user = activity.preferenceStore.getUser();
                Map<String, Object> atts = new HashMap<>();
                atts.put("userId", user.id);
                // Uses the account name when the nickname is empty, the same rule onPreExecute
                // uses for myName.
                atts.put("userName", TextUtils.isEmpty(user.nickName) ? user.name : user.nickName);
                atts.put("userAvatar", user.headUrl);
                atts.put("userType", user.type);
                message.setAttrs(atts);
                activity.conversation.sendMessage(message, new ImageSendCallback(this, message));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected File doInBackground(Void... params) {
        return compressImage(params);
    }

    @Override
    protected void onPostExecute(File result) {
        sendImage(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        User user = activity.preferenceStore.getUser();
        ChatMessage message = new ChatMessage();
        message.id = messageId;
        message.myId = user.id;
        message.myName = TextUtils.isEmpty(user.nickName) ? user.name : user.nickName;
        message.myAvatar = user.headUrl;
        message.otherId = activity.otherUserId;
        message.otherAvatar = activity.otherAvatar;
        message.otherName = activity.otherAvatar;
        // The preview points at the original file, because compression has not run yet when this
        // step executes.
        message.preViewFile = file.getAbsolutePath();
        message.type = 1;
        message.state = 1;
        activity.messageAdapter.addMessage(message);
        activity.scrollToBottom();
    }
}
