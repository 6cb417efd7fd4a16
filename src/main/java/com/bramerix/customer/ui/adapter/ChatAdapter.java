/*
 * Backs a chat list with a message list plus at most one extra card row for a linked purchase
 * demand or goods item, and plays voice messages through one shared player. List positions and
 * message indexes differ by one after the card: getMessage maps a position to a message, and
 * setLinkObject and addHistory shift playingPosition when rows move so the playing row stays
 * marked. togglePlay marks rows through ChatMessage.state and drives the player, and
 * ChatPlayerListener calls resetState when playback ends. Call release once the list is done; the
 * player is not recreated afterwards.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ChatMessage;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.LinkObject;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.MediaPlayerWrapper;
import com.bramerix.customer.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * setMessages keeps the caller's list itself rather than a copy, so changes made here show in
     * that list too, and getMessages returns the same object.
     */
    private List<ChatMessage> messages = new LinkedList<ChatMessage>();
    private MediaPlayerWrapper player;
    /**
     * linkObject is the card's content, or null for no card; objectPosition is the card's list
     * position; playingPosition is the list position, card counted, of the row being played, or
     * -1.
     */
    LinkObject linkObject = null;
    private int objectPosition = -1;
    int playingPosition = -1;

    public ChatAdapter(Context cxt) {
        context = cxt;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        player = new MediaPlayerWrapper(context);
        player.setListener(new ChatPlayerListener(this));
    }

    /**
     * Linear scan comparing ids with equals; an empty or null id returns -1 without scanning.
     */
    private int indexOfMessage(String id) {
    	if (!TextUtils.isEmpty(id)) {
    		for (int i = 0; i < messages.size(); i++) {
                if (id.equals(messages.get(i).id)) {
                    return i;
                }
            }
    	}
        return -1;
    }
    
    /**
     * Nothing is bound when linkObject is null, and a type other than 0 or 1 only gets the send
     * listener.
     */
    private void bindObjectCard(View view) {
		if (linkObject != null) {
			ImageView img = (ImageView) view.findViewById(R.id.image);
            TextView title = (TextView) view.findViewById(R.id.obj_title);
            TextView extra = (TextView) view.findViewById(R.id.obj_extra);
            TextView send = (TextView) view.findViewById(R.id.send);
            // type 0: purchase demand, type 1: goods
            if (linkObject.type == 0) {
                // The object is cast by type, so a type 0 link must hold a RequestCloth and a type
                // 1 link a ClothDetail.
                RequestCloth demand = (RequestCloth) linkObject.object;
                String imgUrl = demand.imgUrl;
                if (!TextUtils.isEmpty(imgUrl)) {
                    // imgUrl is a comma-separated list; only the first entry is shown, as a
                    // 100-size thumbnail.
                    String goodsImg = imgUrl.split(",")[0];
                    Picasso.with(context).load(ImageUrlUtils.getThumbnailUrl(goodsImg, 100))
                            .placeholder(R.drawable.img_loading)
                            .error(R.drawable.img_loading)
                            .tag(context).into(img);
                }
                title.setText(demand.getDemandTitle());
                extra.setText("采购" + demand.num + demand.numUnit);
                send.setText("发送采购链接");
            } else if (linkObject.type == 1) {
                ClothDetail goods = (ClothDetail) linkObject.object;
                if (!TextUtils.isEmpty(goods.imgUrl)) {
                    String imgUrl = goods.imgUrl.split(",")[0];
                    Picasso.with(context).load(ImageUrlUtils.getThumbnailUrl(imgUrl, 100))
                            .placeholder(R.drawable.img_loading)
                            .error(R.drawable.img_loading)
                            .tag(context).into(img);
                }
                title.setText(goods.getGoodsTitle());
                if (TextUtils.isEmpty(goods.price) || goods.price.contains("面议")) {
                    extra.setText("价格面议");
                } else {
                    // Splitting on "/" keeps at most two parts: "25/m" shows as "25/m", while "25"
                    // and "25/m/x" both show "25".
                    String[] tokens = goods.price.split("/");
                    if (tokens.length == 2) {
                        extra.setText(tokens[0] + "/" + tokens[1]);
                    } else {
                        extra.setText(tokens[0]);
                    }
                }
                send.setText("发送面料链接");
            }
            // The listener reads linkObject when clicked, so it posts whatever card is set at that
            // moment.
            send.setOnClickListener(new LinkSendListener(this));
		}
	}

    /**
     * Pauses only while playing; in any other player state this does nothing.
     */
    private void stopPlaying() {
        if (player.getState() == MediaPlayerWrapper.State.PLAYING) {
            player.pause();
        }
    }

    /**
     * Loads the message's file URL and starts playback only when the player reports STOPPED after
     * loading. A body that is not an audio message shows an error toast instead, and the card row
     * yields a null message and is skipped.
     */
    private void playAudio(int position) {
    	ChatMessage message = getMessage(position);
        if (message != null) {
            try {
                final AVIMAudioMessage audioMsg = (AVIMAudioMessage) message.messageBody;
                player.load(audioMsg.getFileUrl());
                if (player.getState() == MediaPlayerWrapper.State.STOPPED) {
                    player.play();
                }
            } catch (ClassCastException e) {
                ToastUtils.show("声音文件错误");
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Nulls the player after releasing it and never creates another, so no audio call may follow
     * this.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Tapping the playing row clears its mark and pauses. Tapping another row sets the old row's
     * state to 0, pauses, sets the new row's state to 2, records it in playingPosition and loads
     * its audio. Positions are list positions with the card counted.
     */
    public void togglePlay(int position) {
        if (position == playingPosition) {
            resetState(position);
            stopPlaying();
        } else {
            if (playingPosition != -1) {
            	ChatMessage msg = getMessage(playingPosition);
                if (msg != null) {
                    msg.state = 0;
                }
                stopPlaying();
            }
            
            ChatMessage msg = getMessage(position);
            if (msg != null) {
                msg.state = 2;
                notifyDataSetChanged();
            }
            
            playingPosition = position;
            playAudio(position);
        }
    }

    public void addMessage(ChatMessage message) {
        if (message != null) {
            messages.add(message);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the message whose id matches, keeping its place; an unknown id or null newMsg
     * changes nothing.
     */
    public void replaceMessage(ChatMessage newMsg, String messageId) {
        if (newMsg != null) {
            int pos = indexOfMessage(messageId);
            if (pos != -1) {
                messages.set(pos, newMsg);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Turns playingPosition back into a message index by removing the old card, then adds one if
     * the new card lands at or before it. Example: old card at 2 and playing 5 gives index 4; a
     * new card at 1 makes it 5, one at 6 leaves it 4, and a null card leaves 4.
     */
    public void setLinkObject(LinkObject linkObject, int position) {
        if (playingPosition != -1) {
            int index = (this.linkObject != null && playingPosition > objectPosition) ? playingPosition - 1 : playingPosition;
            playingPosition = (linkObject != null && index >= position) ? index + 1 : index;
        }
        this.linkObject = linkObject;
        this.objectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Older messages go in front and playingPosition shifts by their count, while the card stays
     * at objectPosition. Example: card at 3, playing 5, ten messages added gives index 4, then 14,
     * and since 14 is at least 3 the new position is 15.
     */
    public void addHistory(List<ChatMessage> data) {
        if (data != null) {
            messages.addAll(0, data);
            if (playingPosition != -1) {
                int index = (linkObject != null && playingPosition > objectPosition) ? playingPosition - 1 : playingPosition;
                index += data.size();
                playingPosition = (linkObject != null && index >= objectPosition) ? index + 1 : index;
            }
            notifyDataSetChanged();
        }
    }
    
    public List<ChatMessage> getMessages() {
    	return this.messages;
    }

    /**
     * Sets the row's state to 0 and playingPosition to -1; the card row has no message, so nothing
     * changes for it.
     */
    public void resetState(int position) {
        ChatMessage msg = getMessage(position);
        if (msg != null) {
        	msg.state = 0;
            notifyDataSetChanged();
            playingPosition = -1;
        }
    }

    /**
     * Same id lookup and in-place replacement as replaceMessage.
     */
    public void replaceMessageById(ChatMessage newMsg, String messageId) {
        if (newMsg != null) {
            int pos = indexOfMessage(messageId);
            if (pos != -1) {
                messages.set(pos, newMsg);
                notifyDataSetChanged();
            }
        }
    }

    public void setMessages(List<ChatMessage> data) {
        if (data != null) {
            this.messages = data;
            notifyDataSetChanged();
        }
    }
    
    /**
     * Without a card, a position past the end is clamped to the last message. With a card, the
     * card's position gives null and later positions read one message back, so with the card at 2,
     * position 3 reads messages.get(2).
     */
    public ChatMessage getMessage(int position) {
        ChatMessage msg = null;
        if (linkObject == null) {
        	int index = position >= getCount() ? (getCount() - 1) : position;
            msg = messages.get(index);
        } else {
            if (position < objectPosition) {
                msg = messages.get(position);
            } else if (position == objectPosition) {
                msg = null;
            } else {
                msg = messages.get(position - 1);
            }
        }
        return msg;
    }
    
    @Override
    public int getCount() {
        return linkObject == null ? messages.size() : (messages.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when history or a card is inserted.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the card row is type 1; two view types keep card and message rows in separate
        // recycle pools.
        return linkObject == null ? 0 : (position == objectPosition ? 1 : 0);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = null;
    	
    	int type = getItemViewType(position);
		if (type == 1) {
			// The card row is inflated anew on every call instead of reusing convertView.
			view = inflater.inflate(R.layout.cmp_chat_object_card, parent, false);
			bindObjectCard(view);
		} else {
			ChatMessageHolder holder = null;
			
			if (convertView == null) {
				view = inflater.inflate(R.layout.list_chat_message_item, parent, false);
	        	holder = new ChatMessageHolder(this, view);
	        } else {
	        	view = convertView;
	        	// A recycled message row must carry a ChatMessageHolder as its tag.
	        	holder = (ChatMessageHolder) view.getTag();
	        }
	        
	        if (holder != null) {
	        	// The row right after the card also gets a null previous message, because
	        	// getMessage returns null for the card's position.
	        	ChatMessage preMessage = (position == 0 ? null : getMessage(position - 1));
	        	ChatMessage currentItem = getMessage(position);
	        	holder.bindMessage(preMessage, currentItem, position);
	        }
		}
    	
        return view;
    }
}
