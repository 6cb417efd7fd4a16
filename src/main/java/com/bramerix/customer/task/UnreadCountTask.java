/*
 * Reads all stored conversations from ConversationStore in doInBackground. onPostExecute passes
 * them to countUnread, which adds up each conversation's unread field and then closes the store.
 */
package com.bramerix.customer.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerix.customer.db.ConversationStore;
import com.bramerix.customer.cache.ImConversation;

import java.util.List;

public class UnreadCountTask extends AsyncTask<Void, Void, List<ImConversation>> {

    private ConversationStore store;

    public UnreadCountTask(Context context) {
        store = new ConversationStore(context);
    }

    protected List<ImConversation> loadUnreadConversations(Void... voids) {
        return store.getAll();
    }

    @Override
    protected void onPostExecute(List<ImConversation> conversations) {
        countUnread(conversations);
    }

    protected void countUnread(List<ImConversation> conversations) {
        super.onPostExecute(conversations);
        int count = 0;
        // A null or empty list gives 0 and still reaches close(). For example, unread values 2, 0
        // and 5 give 7.
        if (conversations != null && conversations.size() > 0) {
            for (ImConversation conver : conversations) {
                count += conver.unread;
            }
        }
        store.close();
    }

    @Override
    protected List<ImConversation> doInBackground(Void... voids) {
        return loadUnreadConversations(voids);
    }
}
