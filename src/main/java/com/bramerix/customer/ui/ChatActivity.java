/*
 * Runs the chat screen for one IM conversation with another user. onCreate reads the other party,
 * an optional link object and the conversation id from the intent, resolves the conversation from
 * the app's IM client and loads the newest page of messages into a ChatAdapter. Pulling down loads
 * older pages. Text, audio, image and link messages are each sent with a map of sender attributes,
 * and per-type callbacks receive the result. Event handlers react to taps on messages and avatars,
 * to link-send requests and to connectivity flags, and the connected field gates every send. The
 * incoming-message handler is registered only between onResume and onPause.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.bramerix.common.StorageUtils;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.db.ConversationStore;
import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.model.ChatMessageResponse;
import com.bramerix.customer.model.FlagResponse;
import com.bramerix.customer.model.LinkResponse;
import com.bramerix.customer.model.TypeResponse;
import com.bramerix.customer.im.AVIMLinkMessage;
import com.bramerix.customer.im.AVIMMessageTypeHelper;
import com.bramerix.customer.im.MessageHandlerManager;
import com.bramerix.customer.pojo.ChatMessage;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.LinkObject;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.adapter.ChatAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.common.ImageSliderActivity;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.AudioRecorder;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;
import com.bramerix.customer.views.ChatInputCallback;
import com.bramerix.customer.views.ChatInputView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM聊天窗
 */
public class ChatActivity extends LoginSyncActivity
                implements ChatInputCallback {
    /**
     * Request codes passed to startActivityForResult; onActivityResult acts only on the camera and
     * gallery codes and ignores the two user-info codes.
     */
    private static final int OPEN_CAMERA_REQUEST_CODE = 1;
    private static final int OPEN_GALLERY_REQUEST_CODE = 2;
    private static final int FETCH_USER_REQUEST_CODE = 3;
    private static final int FETCH_OTHER_USER_REQUEST_CODE = 4;
    
    /**
     * Page size for both the first query and each earlier-page query. loadEarlierMessages also
     * uses it as a threshold: with fewer than 20 messages shown, it assumes nothing older exists.
     */
    private static final int DEFAULT_LIMIT_MESSAGES = 20;
    
    private String conversationTitle; //会话title
    String otherUserId; //对方id
    private User otherUser; //对方详细信息
    private int otherType; //对方类型
    String otherAvatar; //对方头像
    /**
     * Set in onCreate only when both object extras are present; sendLink reads type 0 as a
     * purchase order and type 1 as a fabric.
     */
    LinkObject linkObject; //已点击的链接
    
    PtrClassicFrameLayout refreshLayout;
    private ListView listView;
    ChatAdapter messageAdapter;
    private IncomingMessageHandler messageHandler;
    AVIMConversation conversation;
    
    /**
     * Set before each history query is issued; while it is true, loadRecentMessages and
     * loadEarlierMessages start no new query.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    
    ChatInputView chatInput;
    private View recordingView;
    
    /**
     * Absolute path of the file the camera writes to. It is saved and restored with the instance
     * state because the activity may be recreated while the camera is in front, and
     * onActivityResult needs the path to build the image Uri.
     */
    String photoPath = null;
    
    //网络
    private TextView networkTips;
    /**
     * Starts true and changes only through FlagResponse events; each send method checks it and
     * shows a toast instead of sending while it is false.
     */
    private boolean connected = true;
    
    private ConversationStore conversationManager;
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path");
        }
        setContentView(R.layout.activity_chat);

        //检测登录
        if (!preferenceStore.isLoggedIn()) {
            // finish() only schedules the close, so onCreate keeps running and still builds the
            // views below.
            finish();
        }
        
        networkTips = (TextView) findViewById(R.id.network_tips);
        conversationManager = new ConversationStore(this);
        
        Intent intent = getIntent();
        // Both extras must be present; the object type defaults to 0 (purchase order) when the int
        // extra cannot be read.
        if (intent.hasExtra("extra_object") && intent.hasExtra("extra_object_type")) {
            linkObject = new LinkObject();
            linkObject.object = intent.getParcelableExtra("extra_object");
            linkObject.type = intent.getIntExtra("extra_object_type", 0);
        }
        if (intent.hasExtra("user_data")) {
            otherUser = intent.getParcelableExtra("user_data");
        }
        // Defaults to 0 when the extra is absent; the value is stored in the local conversation
        // record by updateRecentConversation.
        otherType = intent.getIntExtra("user_type", 0);
        otherUserId = intent.getStringExtra("user_id");
        conversationTitle = intent.getStringExtra("extra_title");
        
        otherAvatar = intent.getStringExtra("user_avatar");
        
        getActionBarHelper().setTitleText(conversationTitle);
        
        // Stays null when the extra is absent. conversation then stays null, so no messages are
        // loaded and markRead is skipped.
        String conversationId = null;
        if (intent.hasExtra("conversation_id")) {
            conversationId = intent.getStringExtra("conversation_id");
            if (!TextUtils.isEmpty(conversationId)) {
                // Without an IM client the conversation cannot be resolved, so this is handled the
                // same way as an empty id: a toast, then the screen is closed.
                AVIMClient client = App.getInstance().getIMClient();
                if (client != null) {
                    conversation = client.getConversation(conversationId);
                } else {
                    ToastUtils.show("会话不存在");
                    finish();
                }
            } else {
                ToastUtils.show("会话不存在");
                finish();
            }
        }
        
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_to_refresh);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // Keeps the refresh header visible while loading and intercepts touches during a refresh,
        // so the list is not scrolled while earlier messages are being inserted.
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setInterceptEventWhileWorking(true);
        refreshLayout.setPtrHandler(new ChatRefreshListener(this));
        
        recordingView = findViewById(R.id.recording_view);
        //隐藏录音界面
        recordingView.setVisibility(View.GONE);
        
        messageAdapter = new ChatAdapter(this);
        
        chatInput = (ChatInputView) findViewById(R.id.chat_input);
        chatInput.setRecordingView(recordingView);
        chatInput.setOnActionListener(this);
        
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(messageAdapter);
        // The Picasso listener wraps the chat listener, so both receive the list's scroll events.
        listView.setOnScrollListener(new PicassoScrollListener(this, new ChatScrollListener(this)));
        listView.setOnItemClickListener(new ChatItemClickListener(this));
        
        // Created here but only registered with MessageHandlerManager in onResume.
        messageHandler = new IncomingMessageHandler(this);
        // The first page is loaded only when a conversation was resolved above.
        if (conversation != null) {
            loadRecentMessages();
        }
        
        // Marks the local record of this conversation as read as soon as the screen opens.
        if (!TextUtils.isEmpty(conversationId))
            conversationManager.markRead(conversationId);
    }

    @Override
    protected void onDestroy() {
        // Each resource is released before super.onDestroy(): the adapter, the recorder held by
        // the input view and the database-backed store. Fields are nulled so a repeated call skips
        // them.
        if (this.messageAdapter != null) {
            this.messageAdapter.release();
            this.messageAdapter = null;
        }
        
        if (this.chatInput != null) {
            AudioRecorder recorder = this.chatInput.getMediaRecorder();
            if (recorder != null) {
                recorder.release();
            }
        }
        
        if (conversationManager != null) {
            conversationManager.close();
            conversationManager = null;
        }

        super.onDestroy();
    }
    
    /**
     * Type codes follow buildChatMessage: -3 audio, -2 image, 1 link. A text message (-1) has no
     * case, so tapping it does nothing.
     */
    public void onEventMainThread(ChatMessageResponse response) {
        int type = AVIMMessageTypeHelper.getMessageType(response.chatMessage.messageBody);
        AVIMTypedMessage message = response.chatMessage.messageBody;
        switch (type) {
        case -3:
            //语音消息
            messageAdapter.togglePlay(response.unread);
            break;
        case -2:
            //点击图片事件
            AVIMImageMessage imageMessage = (AVIMImageMessage) message;
            Intent intent = new Intent(getActivityContext(), ImageSliderActivity.class);
            ArrayList<String> image_array = new ArrayList<String>();
            // The slider is opened with a one-element list holding the tapped image's URL.
            image_array.add(imageMessage.getFileUrl());
            intent.putStringArrayListExtra("image_array", image_array);
            startActivity(intent);
            break;
        case 1:
            //链接点击事件
            AVIMLinkMessage linkMessage = (AVIMLinkMessage) message;
            // "type" and "id" are the keys written by sendLink. "Buy" opens the demand detail and
            // "Cloth" opens the product detail; any other value is ignored.
            Map<String, Object> attrs = linkMessage.getAttrs();
            String linkType = (String) attrs.get("type");
            String id = (String) attrs.get("id");
            
            if (TextUtils.equals(linkType, "Buy")) {
                //采购单详情
                Intent demandIntent = new Intent(getActivityContext(), DemandDetailActivity.class);
                demandIntent.putExtra("needs_id", id);
                startActivity(demandIntent);
            } else if (TextUtils.equals(linkType, "Cloth")) {
                //面料进入详情
                Intent productIntent = new Intent(getActivityContext(), ProductDetailActivity.class);
                productIntent.putExtra("extra_obj_id", id);
                startActivity(productIntent);
            }
            break;
        }
    }

    public void onEventMainThread(LinkResponse response) {
        // Only code 1 triggers a send; any other code is dropped.
        if (response.code == 1) {
            sendLink(response.link);
        }
    }
     
    public void onEventMainThread(TypeResponse response) {
        // Type 0 opens the signed-in user's profile from preferences. Type 1 opens the other
        // party's profile, passing the full User when the intent supplied one and otherwise only
        // the id.
        switch (response.type) {
        case 0:
            User user = preferenceStore.getUser();
            Intent left = new Intent(getActivityContext(), IMUserInfoActivity.class);
            left.putExtra("user_data", user);
            left.putExtra("link_ref", getClass().getSimpleName());
            startActivityForResult(left, FETCH_USER_REQUEST_CODE);
            break;
        case 1:
            Intent right = new Intent(getActivityContext(), IMUserInfoActivity.class);
            right.putExtra("link_ref", getClass().getSimpleName());
            if (otherUser != null) {
                right.putExtra("user_data", otherUser);
            } else {
                right.putExtra("user_id", otherUserId);
            }
            startActivityForResult(right, FETCH_OTHER_USER_REQUEST_CODE);
            break;
        }
    }
    
    public void onEventMainThread(FlagResponse response) {
        // Both the send gate and the banner follow the latest flag: false shows the network tip
        // and blocks sends until a true flag arrives.
        connected = response.flag;
        if (response.flag) {
            //通知隐藏
            networkTips.setVisibility(View.GONE);
        } else {
            //显示通知
            networkTips.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Keeps only typed messages and preserves their order; plain AVIMMessage entries are dropped.
     */
    List<AVIMTypedMessage> filterTypedMessages(List<AVIMMessage> messages) {
        List<AVIMTypedMessage> typedMessages = new ArrayList<AVIMTypedMessage>();
        for (AVIMMessage message: messages) {
            if (message instanceof AVIMTypedMessage) {
                typedMessages.add((AVIMTypedMessage) message);
            }
        }
        return typedMessages;
    }
    
    /**
     * Returns null for null input; otherwise one ChatMessage per input message, in the same order.
     */
    List<ChatMessage> convertMessages(List<AVIMTypedMessage> messages) {
        List<ChatMessage> cms = null;
        if (messages != null) {
            cms = new ArrayList<ChatMessage>();
            for (AVIMTypedMessage m: messages) {
                ChatMessage cm = buildChatMessage(m);
                cms.add(cm);
            }
        }
        return cms;
    }
    
    /**
     * Wraps an IM message for the adapter, filling both sides' identity from preferences and
     * intent data. The display name falls back from nickname to name. Example: an audio message
     * has helper type -3, which becomes cm.type 2. An unlisted helper type leaves cm.type unset.
     */
    ChatMessage buildChatMessage(AVIMTypedMessage message) {
        User user = preferenceStore.getUser();
        ChatMessage cm = new ChatMessage();
        cm.messageBody = message;
        cm.myId = user.id;
        cm.myName = TextUtils.isEmpty(user.nickName) ? user.name : user.nickName;
        cm.myAvatar = user.headUrl;
        cm.otherId = otherUserId;
        cm.otherAvatar = otherAvatar;
        cm.otherName = conversationTitle;
        // State 0 marks a message that is already settled; onRecordFinished overrides it with 1
        // for an audio row still being sent.
        cm.state = 0;
        int type = AVIMMessageTypeHelper.getMessageType(message);
        // -1 文本, -2 图片, -3 语音, 1 链接
        switch (type) {
        case -3:
            cm.type = 2;
            break;
        case -2:
            cm.type = 1;
            break;
        case -1:
            cm.type = 0;
            break;
        case 1:
            cm.type = 3;
            break;
        }
        return cm;
    }
    
    private void loadRecentMessages() {
        // Fetches the newest 20 messages of the conversation; ChatMessagesQueryCallback receives
        // the result.
        if (!loading.get()) {
            loading.set(true);
            conversation.queryMessages(DEFAULT_LIMIT_MESSAGES, new ChatMessagesQueryCallback(this));
        }
    }
    
    final void loadEarlierMessages() {
        // Pages backwards from the oldest shown message. Example: with 35 rows, the timestamp of
        // row 0 is the anchor and up to 20 older messages are requested. The else branch also runs
        // when a load is already in progress or fewer than 20 rows exist: it ends the pull and
        // shows the "no earlier messages" toast.
        if (!loading.get() && messageAdapter.getCount() >= DEFAULT_LIMIT_MESSAGES) {
            loading.set(true);
            long time = messageAdapter.getMessages().get(0).messageBody.getTimestamp();
            conversation.queryMessages(null, time, DEFAULT_LIMIT_MESSAGES, new HistoryQueryCallback(this));
        } else {
            refreshLayout.refreshComplete();
            ToastUtils.show("没有更早的消息了");
        }
    }
    
    final void scrollToBottom() {
        if (listView != null) {
            // Selects the last row; on an empty list the index is -1.
            listView.setSelection(listView.getCount() - 1);
        }
    }
    
    /**
     * Packs a purchase order or fabric into a custom link message. Its attrs carry display fields
     * plus "type" and "id", which the tap handler reads back. Unlike audio, the message is not
     * added to the list before sending; LinkSendCallback receives it.
     */
    private void sendLink(LinkObject object) {
        if (!connected) {
            //网络没有连接，显示提示
            ToastUtils.show(R.string.sys_error_im_no_connect);
        } else {
            AVIMLinkMessage message = new AVIMLinkMessage();
            
            //组装数据
            Map<String, Object> map = new HashMap<String, Object>();
            // For an object type other than 0 or 1, these defaults are sent unchanged: an empty
            // type and a null id.
            String type = "", id = null, title = "", content = "", imgUrl = "";
            if (object.type == 0) {
                //采购单
                RequestCloth order = (RequestCloth) object.object;
                type = "Buy";
                if (!TextUtils.isEmpty(order.imgUrl)) {
                    // Only the first of a comma-separated image list is used. Example:
                    // "a.jpg,b.jpg" becomes a 100-size thumbnail URL of "a.jpg".
                    imgUrl = order.imgUrl.split(",")[0];
                    imgUrl = ImageUrlUtils.getThumbnailUrl(imgUrl, 100);
                }
                title = order.getDemandTitle();
                // Example: num 500 and unit "米" give "采购500米".
                content = "采购" + order.num + order.numUnit;
                id = order.id;
            } else if (object.type == 1) {
                //面料
                ClothDetail detailCloth = (ClothDetail) object.object;
                type = "Cloth";
                if (!TextUtils.isEmpty(detailCloth.imgUrl)) {
                    imgUrl = detailCloth.imgUrl.split(",")[0];
                    imgUrl = ImageUrlUtils.getThumbnailUrl(imgUrl, 100);
                }
                title = detailCloth.getGoodsTitle();
                content = formatPrice(detailCloth);
                id = detailCloth.id;
            }

            // These four sender keys are also written by the text and audio senders;
            // saveConversationFromMessage reads them back from "_lcattrs" in the message content.
            User user = preferenceStore.getUser();
            map.put("userId", user.id);
            map.put("userName", TextUtils.isEmpty(user.nickName) ? user.name : user.nickName);
            map.put("userAvatar", user.headUrl);
            map.put("userType", user.type);
            map.put("imgUrl", imgUrl);
            map.put("title", title);
            map.put("content", content);
            map.put("type", type);
            map.put("id", id);
            //消息里面塞链接
            message.setAttrs(map);
            conversation.sendMessage(message, new LinkSendCallback(this, message));
        }
    }
    
    /**
     * Turns the price into display text. Example: "12.5/米" splits into two parts and is rejoined
     * unchanged, "12.5" is kept, and "12/5/3" keeps only "12". An empty price, or one containing
     * "面议", becomes "价格面议".
     */
    private String formatPrice(ClothDetail detail) {
        String price = "";
        if (!TextUtils.isEmpty(detail.price) && !detail.price.contains("面议")) {
            String[] prices = detail.price.split("/");
            if (prices.length == 2) {
                price = prices[0] + "/" + prices[1];
            } else {
                price = prices[0];
            }
        } else {
            price = "价格面议";
        }
        return price;
    }
    
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is created only after a camera app is found; otherwise the user gets a "no
        // camera" toast and nothing is written.
        if (intent.resolveActivity(getPackageManager()) != null) {
            try {
                File file = StorageUtils.createImageFile(this);
                // The path is stored before launch because onActivityResult builds the image Uri
                // from it. The camera writes to EXTRA_OUTPUT rather than returning the image. If
                // file creation throws, the camera is not started.
                photoPath = file.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, OPEN_CAMERA_REQUEST_CODE);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "无法创建图片文件", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "没有系统相机", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Asks for an image from external media storage; onActivityResult takes its Uri from the
     * returned Intent's data.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        if (intent.resolveActivity(getActivityContext().getPackageManager()) != null) {
            startActivityForResult(intent, OPEN_GALLERY_REQUEST_CODE);
        }
        else {
            Toast.makeText(getActivityContext(), "没有系统图库", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onModeChanged(int mode) {
        // 2: 拍照, 3: 图库
        if (mode == 2) {
            openCamera();
        } else if (mode == 3) {
            openGallery();
        }
    }
    
    @Override
    public void onRecordFinished(File file, long duration) {
        if (!connected) {
            //网络没有连接，显示提示
            ToastUtils.show(R.string.sys_error_im_no_connect);
        } else {
            if (duration < 1000) {
                ToastUtils.show("录音时间太短");
            } else if (file == null) {
                ToastUtils.show("录音文件不存在");
            } else {
                try {
                    // The current time in milliseconds serves as a temporary row id;
                    // AudioSendCallback receives it so the pending row can be found after the send
                    // completes.
                    String tempId = String.valueOf(System.currentTimeMillis());
                    User user = preferenceStore.getUser();
                    AVIMAudioMessage audioMessage = new AVIMAudioMessage(file);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userId", user.id);
                    map.put("userName", TextUtils.isEmpty(user.nickName) ? user.name : user.nickName);
                    map.put("userAvatar", user.headUrl);
                    map.put("userType", user.type);
                    audioMessage.setAttrs(map);
                    
                    //先显示到列表中
                    ChatMessage cMessage = buildChatMessage(audioMessage);
                    cMessage.id = tempId;
                    cMessage.state = 1;
                    messageAdapter.addMessage(cMessage);
                    scrollToBottom();
                    
                    conversation.sendMessage(audioMessage, new AudioSendCallback(this, audioMessage, tempId));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onTextSent(String text) {
        if (!connected) {
            //网络没有连接，显示提示
            ToastUtils.show(R.string.sys_error_im_no_connect);
        } else {
            // The text is not shown in the list before sending; TextSendCallback receives the
            // message.
            AVIMTextMessage message = new AVIMTextMessage();
            User user = preferenceStore.getUser();
            message.setText(text);
            Map<String, Object> attrs = new HashMap<String, Object>();
            attrs.put("userName", TextUtils.isEmpty(user.nickName) ? user.name : user.nickName);
            attrs.put("userAvatar", user.headUrl);
            attrs.put("userId", user.id);
            attrs.put("userType", user.type);
            message.setAttrs(attrs);

            conversation.sendMessage(message, new TextSendCallback(this, message));
        }
    }
    
    private void sendImage(Uri uri) {
        if (!connected) {
            //网络没有连接，显示提示
            ToastUtils.show(R.string.sys_error_im_no_connect);
        } else {
            // The Uri is turned into a file path. An empty path or a missing file ends the send
            // with no message to the user.
            String imagePath = UriUtils.getPath(this, uri);
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                if (file.exists()) {
                    // Compression runs in an AsyncTask; the activity is passed both as context and
                    // as the owner that receives the result.
                    new ImageCompressTask(this, this, file).execute();
                }
            }
        }
    }
    
    /**
     * Writes this conversation's summary to the local store, using the other party known to this
     * screen. The last-message text is the message text for text messages, a bracketed placeholder
     * for image, audio and link messages, and the raw content for anything else.
     */
    void updateRecentConversation(AVIMMessage message) {
        ImConversation imc = new ImConversation();
        imc.conversationId = conversation.getConversationId();
        if (message instanceof AVIMTextMessage) {
            imc.lastMessage = ((AVIMTextMessage) message).getText();
        } else if (message instanceof AVIMImageMessage) {
            imc.lastMessage = "[图片]";
        } else if (message instanceof AVIMAudioMessage) {
            imc.lastMessage = "[语音]";
        } else if (message instanceof AVIMLinkMessage) {
            imc.lastMessage = "[链接]";
        } else {
            imc.lastMessage = message.getContent();
        }
        imc.receiverId = otherUserId;
        imc.reveiverName = conversationTitle; //对方名字
        imc.reveiverAvatar = otherAvatar;
        imc.receiverType = otherType;
        // The record's update time is the message's own timestamp, not the current time.
        imc.lastUpdate = message.getTimestamp();
        //更新本地会话记录
        conversationManager.updateConversation(imc);
    }
    
    /**
     * Stores a summary for any conversation id, taking the other party from the sender attributes
     * inside the message's JSON content. The receiver fields therefore hold the message's sender.
     * A missing "_lcattrs" object or any missing key throws JSONException, and nothing is stored.
     * Null or empty input is skipped.
     */
    void saveConversationFromMessage(String conversationId, AVIMMessage message) {
        if (!TextUtils.isEmpty(conversationId) && message != null) {
            ImConversation imc = new ImConversation();
            imc.conversationId = conversationId;
            if (message instanceof AVIMTextMessage) {
                imc.lastMessage = ((AVIMTextMessage) message).getText();
            } else if (message instanceof AVIMImageMessage) {
                imc.lastMessage = "[图片]";
            } else if (message instanceof AVIMAudioMessage) {
                imc.lastMessage = "[语音]";
            } else if (message instanceof AVIMLinkMessage) {
                imc.lastMessage = "[链接]";
            } else {
                imc.lastMessage = message.getContent();
            }
            String content = message.getContent();
            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONObject lcattrs = jsonObject.getJSONObject("_lcattrs");
                String userId = lcattrs.getString("userId");
                String userName = lcattrs.getString("userName");
                String userAvatar = lcattrs.getString("userAvatar");
                int userType = lcattrs.getInt("userType");
                
                imc.receiverId = userId;
                imc.reveiverName = userName;
                imc.reveiverAvatar = userAvatar;
                imc.receiverType = userType;
                imc.lastUpdate = message.getTimestamp();
                //更新本地会话记录
                conversationManager.addMessage(imc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A camera result uses the saved photoPath,
        // because the camera wrote to that file; a gallery result uses the Uri in the returned
        // Intent.
        if ((requestCode == OPEN_CAMERA_REQUEST_CODE || requestCode == OPEN_GALLERY_REQUEST_CODE)
                        && resultCode == RESULT_OK) {
            Uri uri = null;
            if (requestCode == OPEN_CAMERA_REQUEST_CODE && !TextUtils.isEmpty(photoPath)) {
                uri = Uri.fromFile(new File(photoPath));
            }

            if (requestCode == OPEN_GALLERY_REQUEST_CODE && data != null) {
                uri = data.getData();
            }

            if (uri != null) {
                sendImage(uri);
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // 暂停接收消息事件
        MessageHandlerManager.getInstance(this).unRegisterHandler(messageHandler);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // 恢复接收消息事件
        MessageHandlerManager.getInstance(this).resigterHandler(messageHandler);
    }
}
