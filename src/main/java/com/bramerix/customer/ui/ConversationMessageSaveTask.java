/*
 * Runs activity.saveConversation for one received message on a background thread. The task returns
 * nothing and does nothing further once finished.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;

import com.avos.avoscloud.im.v2.AVIMMessage;

class ConversationMessageSaveTask extends AsyncTask<Void, Object, Object> {

    final ConversationActivity activity;

    private String conversationId;
    private AVIMMessage message;

    ConversationMessageSaveTask(ConversationActivity activity, String conversationId, AVIMMessage message) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.message = message;
    }

    /**
     * saveConversation runs on the worker thread here, not the main thread.
     */
    protected Void saveMessage(Void... params) {
        activity.saveConversation(conversationId, message);
        return null;
    }

    protected void onMessageSaved(Void v) {
        super.onPostExecute(v);
    }

    @Override
    protected Object doInBackground(Void... params) {
        return saveMessage(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onMessageSaved((Void)o);
    }

}
