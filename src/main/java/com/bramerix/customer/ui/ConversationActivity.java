/*
 * Lists the user's chat conversations with pull-to-refresh and swipe-to-delete. loadConversations
 * starts ConversationLoadTask, and its results arrive as DemandCacheListResponse events that fill
 * the adapter and replace the local ConversationStore contents. queryConversations asks the IM
 * service for conversations that include the current client and have isVisible equal to 1.
 * Deleting hides a conversation by setting isVisible to 0, so later queries leave it out. The
 * message handler is registered only between onResume and onPause.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.db.ConversationStore;
import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.im.AVIMLinkMessage;
import com.bramerix.customer.im.MessageHandlerManager;
import com.bramerix.customer.model.ChatEnvelope;
import com.bramerix.customer.model.DemandCacheListResponse;
import com.bramerix.customer.model.PingResponse;
import com.bramerix.customer.ui.adapter.ConversationAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends LoginSyncActivity {

    private View loadingView;

    private SwipeMenuListView conversationList;

    PtrClassicFrameLayout refreshLayout;

    ConversationAdapter conversationAdapter;

    /**
     * Opened in onCreate and closed in onDestroy; saveConversation writes through it.
     */
    ConversationStore conversationStore;

    private ConversationMessageHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversation);

        conversationList = (SwipeMenuListView) findViewById(R.id.list);

        conversationAdapter = new ConversationAdapter(this);

        ConversationSwipeMenuCreator swipeMenuCreator = new ConversationSwipeMenuCreator(this);
        conversationList.setMenuCreator(swipeMenuCreator);
        conversationList.setAdapter(conversationAdapter);
        conversationList.setOnScrollListener(new PicassoScrollListener(this, null));
        conversationList.setOnItemClickListener(new ConversationItemClickListener(this));
        conversationList.setOnMenuItemClickListener(new ConversationSwipeItemListener(this));

        loadingView = findViewById(R.id.loading_view);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setInterceptEventWhileWorking(true);
        refreshLayout.setPtrHandler(new ConversationRefreshListener(this));

        conversationStore = new ConversationStore(this);

        messageHandler = new ConversationMessageHandler(this);

        // First load. Each PingResponse event reloads again.
        loadConversations();
    }

    public void onEventMainThread(PingResponse pingResponse) {
        loadConversations();
    }

    public void onEventMainThread(DemandCacheListResponse response) {
        // The refresh header and loading view are stopped whatever the response code; a code other
        // than 1 leaves the list as it was with no message.
        refreshLayout.refreshComplete();
        hideLoading();
        if (response.code == 1) {
            if (response.demands != null && response.demands.size() > 0) {
                conversationAdapter.setConversations(response.demands);
                // A separate store is opened and closed just for this write, apart from the
                // activity's own conversationStore.
                ConversationStore store = new ConversationStore(getActivityContext());
                store.replaceAll(response.demands, false);
                store.close();
            } else {
                // An empty result reuses the loading view as the empty-state text.
                showEmptyView();
            }
        }
    }

    /**
     * Nothing happens when there is no item at the position. Confirming passes the conversation
     * and its position to ConversationDeleteConfirmListener.
     */
    void confirmDelete(final int position) {
        final ImConversation conversation = (ImConversation) conversationAdapter.getItem(position);
        if (conversation != null) {
            new android.support.v7.app.AlertDialog.Builder(getActivityContext())
                    .setTitle("系统提示")
                    .setMessage(String.format("您确定删除与%s的对话吗？", conversation.reveiverName))
                    .setPositiveButton("确定", new ConversationDeleteConfirmListener(this, conversation, position))
                    .setNegativeButton("取消", new ConversationDialogDismissListener(this))
                    .create()
                    .show();
        }
    }

    /**
     * No-op when the conversation has no id. Otherwise the conversation is hidden rather than
     * removed. The position and conversation go to ConversationDeleteCallback when the update
     * completes.
     */
    void deleteConversation(ImConversation conversation, int position) {
        if (!TextUtils.isEmpty(conversation.conversationId)) {
            AVIMConversation imConversation = App.getInstance().getIMClient().getConversation(conversation.conversationId);
            // 仅隐藏会话，查询时只取可见的会话
            imConversation.setAttribute("isVisible", 0);
            imConversation.updateInfoInBackground(new ConversationDeleteCallback(this, position, conversation));
        }
    }

    public void onEventMainThread(ChatEnvelope chatEnvelope) {
    }

    /**
     * Builds a local summary. Text messages keep their text; image, audio and link messages get
     * bracketed placeholders; other types use their raw content. Sender details come from the
     * "_lcattrs" object in the message's JSON content. If the content is not JSON, or any of the
     * four keys is missing, the JSONException is only logged and nothing is stored, even though
     * lastMessage was already set.
     */
    void saveConversation(String conversationId, AVIMMessage message) {

        if (TextUtils.isEmpty(conversationId) || message == null) {
            return;
        }

        ImConversation conversation = new ImConversation();
        conversation.conversationId = conversationId;

        if (message instanceof AVIMTextMessage) {
            conversation.lastMessage = ((AVIMTextMessage)message).getText();
        } else if (message instanceof AVIMImageMessage) {
            conversation.lastMessage = "[图片]";
        } else if (message instanceof AVIMAudioMessage) {
            conversation.lastMessage = "[语音]";
        } else if (message instanceof AVIMLinkMessage) {
            conversation.lastMessage = "[链接]";
        } else {
            conversation.lastMessage = message.getContent();
        }

        String jsonString = message.getContent();
        JSONObject messageJson;
        try {
            messageJson = new JSONObject(jsonString);
            JSONObject attrs = messageJson.getJSONObject("_lcattrs");
            String userId = attrs.getString("userId");
            String userName = attrs.getString("userName");
            String userAvatar = attrs.getString("userAvatar");
            int userType = attrs.getInt("userType");

            conversation.receiverId = userId;
            conversation.reveiverName = userName;
            conversation.reveiverAvatar = userAvatar;
            conversation.receiverType = userType;
            conversation.lastUpdate = message.getTimestamp();

            conversationStore.addMessage(conversation);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Reuses the loading view: its progress bar is hidden and its text is set to "暂无消息".
     */
    final void showEmptyView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.loading_pb).setVisibility(View.GONE);
        ((TextView)loadingView.findViewById(R.id.loading_text)).setText("暂无消息");
    }

    private void loadConversations() {
        ConversationLoadTask task = new ConversationLoadTask(this, this);
        task.execute();
    }

    /**
     * Restricts the query to conversations whose members include this client's id and whose
     * isVisible attribute is 1; the callback also receives the client id.
     */
    final void queryConversations() {
        AVIMClient client = App.getInstance().getIMClient();
        String clientId = client.getClientId();
        AVIMConversationQuery query = client.getQuery();
        List<String> clientIds = new ArrayList<>();
        clientIds.add(clientId);
        query.containsMembers(clientIds);
        query.whereEqualTo("isVisible", 1);
        query.findInBackground(new ConversationQueryCallback(this, clientId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A request-code-2 result that returns "conversation_id" clears the unread mark for that
        // conversation.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String conversationId = data.getStringExtra("conversation_id");
                conversationAdapter.clearUnread(conversationId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the unregister in onPause, so this handler is registered only while the
        // activity is resumed.
        MessageHandlerManager.getInstance(this).resigterHandler(messageHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MessageHandlerManager.getInstance(this).unRegisterHandler(messageHandler);
    }

    @Override
    protected void onDestroy() {
        // Closes the activity's own store before the superclass tears the activity down.
        if (conversationStore != null) {
            conversationStore.close();
        }
        super.onDestroy();
    }
}
