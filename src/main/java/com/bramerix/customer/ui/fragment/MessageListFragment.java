/*
 * Lists the conversations kept in ConversationStore and reloads them on every onResume, so the
 * list shows the store's current state when the user returns from a chat. A tap sends the
 * conversation's id and the receiver's name, id, avatar and type to ChatActivity as extras.
 */
package com.bramerix.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.db.ConversationStore;
import com.bramerix.customer.ui.ChatActivity;
import com.bramerix.customer.ui.adapter.ConversationAdapter;
import com.bramerix.customer.ui.base.BaseFragment;

/**
 * The stored chat conversations; a tap opens the chat with the same extras ConversationActivity
 * uses.
 */
public class MessageListFragment extends BaseFragment {

    private ConversationAdapter adapter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ConversationAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImConversation item = (ImConversation) parent.getAdapter().getItem(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("conversation_id", item.conversationId);
                    // The receiver's name is passed as the chat screen's title through
                    // "extra_title".
                    intent.putExtra("extra_title", item.reveiverName);
                    intent.putExtra("user_id", item.receiverId);
                    intent.putExtra("user_avatar", item.reveiverAvatar);
                    intent.putExtra("user_type", item.receiverType);
                    startActivity(intent);
                }
            }
        });
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is loaded here; the list is filled in onResume, which also runs when the user
        // comes back from a chat.
        getActionBarHelper().hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The store is opened for one read and closed right after getAll, so no store is held
        // between resumes.
        ConversationStore store = new ConversationStore(getActivity());
        adapter.setConversations(store.getAll());
        store.close();
    }
}
