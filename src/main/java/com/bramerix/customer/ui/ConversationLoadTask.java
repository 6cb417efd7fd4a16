/*
 * Reads the cached conversations from the local store on a background thread. The loading view is
 * shown before the read starts. Afterwards a non-empty list fills the adapter and hides loading,
 * while a null or empty result falls back to queryConversations. The store is opened in the
 * constructor and closed after the result is handled.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerix.customer.db.ConversationStore;
import com.bramerix.customer.cache.ImConversation;

import java.util.List;

class ConversationLoadTask extends AsyncTask<Void, Object, Object> {

    final ConversationActivity activity;

    private ConversationStore dao;

    ConversationLoadTask(ConversationActivity activity, Context context) {
        this.activity = activity;
        dao = new ConversationStore(context);
    }

    protected List<ImConversation> loadConversations(Void... params) {
        return dao.getAll();
    }

    protected void onConversationsLoaded(List<ImConversation> list) {
        super.onPostExecute(list);
        if (list != null && list.size() > 0) {
            activity.conversationAdapter.setConversations(list);
            activity.hideLoading();
        } else {
            activity.queryConversations();
        }
        dao.close();
    }

    @Override
    protected Object doInBackground(Void... params) {
        return loadConversations(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onConversationsLoaded((List<ImConversation>) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }

}
