/*
 * Worker thread started by ConversationLoadTask that fetches the newest message of one
 * conversation over HTTP. It writes the message time and a short preview into the shared
 * ImConversation at its index. It asks the messaging service's message-log endpoint for one entry
 * and sends the application id and key headers chosen by build type. After a non-200 status, a
 * JSON error or an IOException it still calls owner.markCompleted once, so the task can tell when
 * all workers are done.
 */
package com.bramerix.customer.task;

import android.util.Log;

import com.bramerix.customer.BuildConfig;
import com.bramerix.customer.cache.ImConversation;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LastMessageThread extends Thread {

    final ConversationLoadTask owner;
    private int index;
    private String conversationId;

    LastMessageThread(ConversationLoadTask owner, String conversationId, int index) {
        super();
        this.owner = owner;
        this.conversationId = conversationId;
        this.index = index;
    }

    @Override
    public void run() {
        super.run();
        HttpClient client = new DefaultHttpClient();
        // limit=1 asks for just the newest message; the conversation id is appended as it is.
        HttpGet get = new HttpGet("https://leancloud.cn/1.1/rtm/messages/logs?limit=1&convid=" + conversationId);
        if (BuildConfig.BUILD_TYPE.equals("release")) {
            get.addHeader("X-AVOSCloud-Application-Id", "YOUR_LEANCLOUD_APP_ID");
            get.addHeader("X-AVOSCloud-Application-Key", "YOUR_LEANCLOUD_APP_KEY");
        } else {
            get.addHeader("X-AVOSCloud-Application-Id", "YOUR_LEANCLOUD_DEV_APP_ID");
            get.addHeader("X-AVOSCloud-Application-Key", "YOUR_LEANCLOUD_DEV_APP_KEY");
        }
        try {
            HttpResponse response = client.execute(get);
            // Any other status leaves lastUpdate at the creation time set by ConversationLoadTask
            // and leaves lastMessage unset.
            if (response.getStatusLine().getStatusCode() == 200) {
                String msg = EntityUtils.toString(response.getEntity());
                ImConversation conversation = owner.conversations.get(index);
                try {
                    JSONArray ret = new JSONArray(msg);
                    if (ret.length() > 0) {
                        JSONObject data = ret.getJSONObject(0);
                        // The server timestamp replaces the local creation time, so a conversation
                        // with messages carries its real last activity.
                        conversation.lastUpdate = data.getLong("timestamp");
                        String content = data.getString("data");
                        Log.d("FabricApp", content);
                        // For typed messages the data field is itself JSON. Type -1 shows its
                        // _lctext field, and each other listed type shows a fixed bracketed label.
                        // A type not listed leaves lastMessage unchanged.
                        try {
                            JSONObject contentObj = new JSONObject(content);
                            switch (contentObj.getInt("_lctype")) {
                                case -1:
                                    conversation.lastMessage = contentObj.getString("_lctext");
                                    break;
                                case -2:
                                    conversation.lastMessage = "[图片]";
                                    break;
                                case -3:
                                    conversation.lastMessage = "[语音]";
                                    break;
                                case -4:
                                    conversation.lastMessage = "[视频]";
                                    break;
                                case -5:
                                    conversation.lastMessage = "[位置]";
                                    break;
                                case -6:
                                    conversation.lastMessage = "[文件]";
                                    break;
                                case 1:
                                    conversation.lastMessage = "[链接]";
                                    break;
                            }
                        } catch (JSONException e) {
                            // Data that is not JSON is shown as it is.
                            conversation.lastMessage = content;
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Counts this worker once the response has been handled, whatever the status code.
            owner.markCompleted();
        } catch (IOException e) {
            e.printStackTrace();
            owner.markCompleted();
        } finally {
            // Runs after markCompleted on both paths and releases the client's connections.
            client.getConnectionManager().shutdown();
        }
    }
}
