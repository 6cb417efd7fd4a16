/*
 * Renders one chat message as a left- or right-aligned bubble, inflating a separate child layout
 * for each kind (text, image, voice, link) on first use and keeping only the current kind visible.
 * The setters only store position, type, view state and preview path. refreshBubble applies them
 * through createBubbleView, and setMessage then fills the matching bubble from an IM typed
 * message. Call refreshBubble for a kind before setMessage with that kind. The bind methods read
 * bubble fields that stay null until inflated, and refreshing replaces the layout params that
 * bindAudioMessage sizes. The width recorded in onSizeChanged caps the voice bubble.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.bumptech.glide.Glide;
import com.bramerix.customer.R;
import com.bramerix.customer.im.AVIMLinkMessage;
import com.bramerix.customer.im.AVIMMessageTypeHelper;
import com.bramerix.customer.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Map;

public class ChatContentView extends FrameLayout {
  /**
   * Each bubble is inflated at most once, added as a child, then only shown or hidden; it stays
   * null until its kind is first requested.
   */
  private View textBubble;
  private View imageBubble;
  private View voiceBubble;
  private View linkBubble;
  private String previewImagePath;

  /**
   * Side of the conversation, POSITION_LEFT or POSITION_RIGHT; the constructor sets LEFT, and any
   * other value skips all side-specific styling.
   */
  private int position = -1;
  private int type = -1;
  /**
   * The image bubble shows its spinner for any non-idle state, while the voice bubble handles
   * LOADING, PLAYING and idle separately.
   */
  private int viewState = VIEW_STATE_IDLE;

  private static final int POSITION_LEFT = 0;
  private static final int POSITION_RIGHT = 1;

  /**
   * Bubble kinds used by createBubbleView; these differ from the codes setMessage gets from
   * AVIMMessageTypeHelper (-1, -2, -3, 1).
   */
  private static final int CHAT_TYPE_TEXT = 101;
  private static final int CHAT_TYPE_IMAGE = 102;
  private static final int CHAT_TYPE_VOICE = 103;
  private static final int CHAT_TYPE_LINK = 104;

  private static final int VIEW_STATE_IDLE = 0;
  private static final int VIEW_STATE_LOADING = 1;
  private static final int VIEW_STATE_PLAYING = 2;

  /**
   * Last width from onSizeChanged; it is 0 before the first layout, and then the voice width cap
   * is skipped.
   */
  private int viewWidth;

  public ChatContentView(Context context) {
    this(context, null);
  }

  public ChatContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only stores defaults; no bubble is inflated until refreshBubble runs.
    setPosition(POSITION_LEFT);
    setType(CHAT_TYPE_TEXT);
  }

  /**
   * Hides every bubble, then shows, styles and returns the one for chatType, or null for an
   * unknown kind. Each call builds fresh WRAP_CONTENT params, so a width set earlier by
   * bindAudioMessage is reset here.
   */
  private View createBubbleView(final int chatType) {
    View view = null;
    hideAllBubbles();
    switch (chatType) {
      case CHAT_TYPE_TEXT: {
        if (textBubble == null) {
          // Inflated with attachToRoot false and then added by hand, so it becomes a child once
          // and later calls reuse it.
          textBubble = LayoutInflater.from(getContext()).inflate(R.layout.cmp_list_chat_text, this, false);
          addView(textBubble);
        }
        textBubble.setVisibility(View.VISIBLE);
        view = textBubble;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (position == POSITION_RIGHT) {
          params.gravity = Gravity.RIGHT;
          view.setBackgroundResource(R.drawable.im_bg_bubble_right);
          // The wider 21dp inset is on the aligned side (right here, left in the other branch);
          // text is white on the right and #333333 on the left.
          view.setPadding(DensityUtils.dpToPx(getContext(), 14), 0,
                  DensityUtils.dpToPx(getContext(), 21), 0);
          ((TextView) view).setTextColor(Color.WHITE);
        } else if (position == POSITION_LEFT) {
          params.gravity = Gravity.LEFT;
          view.setBackgroundResource(R.drawable.im_bg_bubble_left);
          view.setPadding(DensityUtils.dpToPx(getContext(), 21), 0, DensityUtils.dpToPx(getContext(), 14), 0);
          ((TextView) view).setTextColor(Color.parseColor("#333333"));
        }
        view.setLayoutParams(params);
        break;
      }
      case CHAT_TYPE_IMAGE: {
        if (imageBubble == null) {
          imageBubble = LayoutInflater.from(getContext()).inflate(R.layout.cmp_list_chat_image, this, false);
          addView(imageBubble);
        }
        imageBubble.setVisibility(View.VISIBLE);
        view = imageBubble;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (position == POSITION_RIGHT) {
          params.gravity = Gravity.RIGHT;
          view.setBackgroundResource(R.drawable.im_bg_bubble_right);
        } else if (position == POSITION_LEFT) {
          params.gravity = Gravity.LEFT;
          view.setBackgroundResource(R.drawable.im_bg_bubble_left);
        }
        view.setLayoutParams(params);
        // A local preview file, if set, is drawn at once through Glide; bindImageMessage may later
        // replace it with the message's own image.
        if (!TextUtils.isEmpty(previewImagePath)) {
          ImageView imageView = (ImageView) view.findViewById(R.id.image);
          Glide.with(getContext())
                  .load(new File(previewImagePath))
                  .into(imageView);
        }
        View loadingView = view.findViewById(R.id.loading_view);
        // The spinner is hidden only when idle, so PLAYING shows it just like LOADING.
        if (viewState == VIEW_STATE_IDLE) {
          loadingView.setVisibility(View.GONE);
        } else {
          loadingView.setVisibility(View.VISIBLE);
        }
        break;
      }
      case CHAT_TYPE_VOICE: {
        if (voiceBubble == null) {
          voiceBubble = LayoutInflater.from(getContext()).inflate(R.layout.cmp_list_chat_voice, this, false);
          addView(voiceBubble);
        }
        final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view = voiceBubble;
        view.setVisibility(View.VISIBLE);
        if (position == POSITION_RIGHT) {
          params.gravity = Gravity.RIGHT;
          view.setBackgroundResource(R.drawable.im_bg_bubble_right);
          view.setLayoutParams(params);
          // Aligns the bubble's first child to the same side, vertically centred; the cast needs
          // the voice layout's root to be a FrameLayout so its children carry FrameLayout params.
          View child = ((ViewGroup) view).getChildAt(0);
          LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
          layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
          child.setLayoutParams(layoutParams);
        } else if (position == POSITION_LEFT) {
          params.gravity = Gravity.LEFT;
          view.setBackgroundResource(R.drawable.im_bg_bubble_left);
          view.setLayoutParams(params);
          View child = ((ViewGroup) view).getChildAt(0);
          LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
          layoutParams.gravity = Gravity.LEFT| Gravity.CENTER_VERTICAL;
          child.setLayoutParams(layoutParams);
        }
        break;
      }
      case CHAT_TYPE_LINK: {
        if (this.linkBubble == null) {
          this.linkBubble = LayoutInflater.from(getContext()).inflate(R.layout.cmp_list_chat_link, this, false);
          addView(this.linkBubble);
        }
        this.linkBubble.setVisibility(View.VISIBLE);
        view = this.linkBubble;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (position == POSITION_RIGHT) {
          params.gravity = Gravity.RIGHT;
          view.setBackgroundResource(R.drawable.im_bg_bubble_right);
          // Link bubbles use a 10dp inset on three sides and 15dp on the aligned side.
          view.setPadding(DensityUtils.dpToPx(getContext(), 10),
                  DensityUtils.dpToPx(getContext(), 10),
                  DensityUtils.dpToPx(getContext(), 15),
                  DensityUtils.dpToPx(getContext(), 10));
        } else if (position == POSITION_LEFT) {
          params.gravity = Gravity.LEFT;
          view.setBackgroundResource(R.drawable.im_bg_bubble_left);
          view.setPadding(DensityUtils.dpToPx(getContext(), 15),
                  DensityUtils.dpToPx(getContext(), 10),
                  DensityUtils.dpToPx(getContext(), 10),
                  DensityUtils.dpToPx(getContext(), 10));
        }
        view.setLayoutParams(params);
        break;
      }
    }
    // A new listener, built from this view and the kind, replaces any earlier one on the reused
    // bubble.
    if (view != null) {
      // setup the click events
      view.setOnClickListener(new ChatItemClickListener(this, chatType));
    }
    return view;
  }

  /**
   * Fills the link bubble from the message attributes: imgUrl for the picture, title for the title
   * and content for the count text. Nothing is bound when the attribute map is null, and the text
   * colours follow position like the text bubble.
   */
  private void bindLinkMessage(View view, AVIMTypedMessage message) {
    if (view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
    AVIMLinkMessage linkMessage = (AVIMLinkMessage) message;
    if (linkMessage != null) {
      ImageView imageView = (ImageView) view.findViewById(R.id.image);
      TextView titleView = (TextView) view.findViewById(R.id.demand_title);
      TextView numView = (TextView) view.findViewById(R.id.demand_num);

      Map<String, Object> attrs = linkMessage.getAttrs();
      if (attrs != null) {
        String imgUrl = (String) attrs.get("imgUrl");
        String title = (String) attrs.get("title");
        String num = (String) attrs.get("content");
        if (position == POSITION_LEFT) {
          titleView.setTextColor(Color.parseColor("#333333"));
          numView.setTextColor(Color.parseColor("#333333"));
        } else if (position == POSITION_RIGHT) {
          titleView.setTextColor(Color.WHITE);
          numView.setTextColor(Color.WHITE);
        }
        // An empty URL is handed to Picasso as null rather than as an empty path.
        Picasso.with(getContext()).load(TextUtils.isEmpty(imgUrl) ? null : imgUrl).into(imageView);
        titleView.setText(title);
        numView.setText(num);
      }
    }
  }

  /**
   * A null message leaves the previous text in place; the view must already have been inflated by
   * createBubbleView.
   */
  private void bindTextMessage(TextView textView,
                               AVIMTypedMessage message) {
    if (textView.getVisibility() != View.VISIBLE) {
      textView.setVisibility(View.VISIBLE);
    }
    AVIMTextMessage textMessage = (AVIMTextMessage) message;
    if (textMessage != null) {
      textView.setText(textMessage.getText());
    }
  }

  /**
   * Sizes the voice bubble by duration, then sets the spinner, duration label and play indicator
   * for the current viewState and side.
   */
  private void bindAudioMessage(View view, AVIMTypedMessage message) {
    if (view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
    AVIMAudioMessage audioMessage = (AVIMAudioMessage) message;
    if (audioMessage != null) {
      // The cast drops any fractional part of the duration before it feeds both the width and the
      // label.
      int duration = (int) audioMessage.getDuration();
      TextView numView = (TextView) view.findViewById(R.id.voice_duration);

      // Width grows by 5dp per unit of duration above 1: 1 gives 60dp, 10 gives 105dp and 0 gives
      // 55dp. It is capped at the last measured width minus 60dp when that is positive.
      int targetWidth = DensityUtils.dpToPx(getContext(), 60) + (duration - 1) * DensityUtils.dpToPx(getContext(), 5);
      int maxWidth = viewWidth - DensityUtils.dpToPx(getContext(), 60);

      LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
      // Example at 1px per dp: viewWidth 600 gives maxWidth 540. A 200 duration wants 60 + 199*5 =
      // 1055, so 540 is used, while a 10 duration keeps 105.
      layoutParams.width = (maxWidth <= 0 || targetWidth <= maxWidth) ? targetWidth : maxWidth;
      view.setLayoutParams(layoutParams);

      // Looked up through voiceBubble, which is the same view setMessage passes in as view.
      ImageView playIndicatorView = (ImageView) voiceBubble.findViewById(R.id.voice_indicator);
      View loadingView = voiceBubble.findViewById(R.id.loading_view);
      if (position == POSITION_LEFT) {
        // Loading hides the duration and indicator and stops any running frame animation so it
        // does not keep running while hidden.
        if (viewState == VIEW_STATE_LOADING) {
          loadingView.setVisibility(View.VISIBLE);
          numView.setVisibility(View.GONE);
          playIndicatorView.setVisibility(View.GONE);
          Drawable indicatorDrawable = playIndicatorView.getDrawable();
          if (indicatorDrawable != null) {
            if (indicatorDrawable instanceof AnimationDrawable) {
              ((AnimationDrawable) indicatorDrawable).stop();
            }
          }
        } else if (viewState == VIEW_STATE_PLAYING) {
          loadingView.setVisibility(View.GONE);
          numView.setVisibility(View.VISIBLE);
          playIndicatorView.setVisibility(View.VISIBLE);
          numView.setTextColor(Color.parseColor("#333333"));
          // A fresh animation drawable is loaded on every bind while playing and started once it
          // is attached to the indicator.
          AnimationDrawable playDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.chat_voice_play_green_anim);
          playIndicatorView.setImageDrawable(playDrawable);
          if (playDrawable != null) {
            playDrawable.start();
          }
        } else {
          loadingView.setVisibility(View.GONE);
          numView.setVisibility(View.VISIBLE);
          playIndicatorView.setVisibility(View.VISIBLE);
          playIndicatorView.setImageResource(R.drawable.im_sound_unplay);
          Drawable indicatorDrawable = playIndicatorView.getDrawable();
          if (indicatorDrawable != null) {
            if (indicatorDrawable instanceof AnimationDrawable) {
              ((AnimationDrawable) indicatorDrawable).stop();
            }
          }
          numView.setTextColor(Color.parseColor("#333333"));
        }
      } else if (position == POSITION_RIGHT) {
        if (viewState == VIEW_STATE_LOADING) {
          loadingView.setVisibility(View.VISIBLE);
          numView.setVisibility(View.GONE);
          playIndicatorView.setVisibility(View.GONE);
          Drawable indicatorDrawable = playIndicatorView.getDrawable();
          if (indicatorDrawable != null) {
            if (indicatorDrawable instanceof AnimationDrawable) {
              ((AnimationDrawable) indicatorDrawable).stop();
            }
          }
        } else if (viewState == VIEW_STATE_PLAYING) {
          loadingView.setVisibility(View.GONE);
          numView.setVisibility(View.VISIBLE);
          playIndicatorView.setVisibility(View.VISIBLE);
          numView.setTextColor(Color.WHITE);
          AnimationDrawable playDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.chat_voice_play_white_anim);
          playIndicatorView.setImageDrawable(playDrawable);
          if (playDrawable != null) {
            playDrawable.start();
          }
        } else {
          loadingView.setVisibility(View.GONE);
          numView.setVisibility(View.VISIBLE);
          playIndicatorView.setVisibility(View.VISIBLE);
          numView.setTextColor(Color.WHITE);
          // The running animation is stopped before the static icon replaces it.
          Drawable indicatorDrawable = playIndicatorView.getDrawable();
          if (indicatorDrawable != null) {
            if (indicatorDrawable instanceof AnimationDrawable) {
              ((AnimationDrawable) indicatorDrawable).stop();
            }
          }
          playIndicatorView.setImageResource(R.drawable.im_sound_unplay_white);
        }
      }
      // The label is the whole-number duration followed by a double quote, e.g. 5 shows as 5".
      numView.setText(duration + "\"");
    }
  }

  /**
   * A file URL starting with http (so https too) goes through Picasso, and any other non-empty
   * value is read as a local file path through Glide. An empty URL leaves the current image, such
   * as the preview, in place.
   */
  private void bindImageMessage(View view, AVIMTypedMessage message) {
    if (view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
    ImageView imageView = (ImageView) view.findViewById(R.id.image);
    AVIMImageMessage imageMessage = (AVIMImageMessage) message;
    if (imageMessage != null) {
      String imageUrl = imageMessage.getFileUrl();
      if (!TextUtils.isEmpty(imageUrl)) {
        if (imageUrl.startsWith("http")) {
          Picasso.with(getContext()).load(imageUrl).into(imageView);
        } else {
          Glide.with(getContext())
                  .load(new File(imageUrl))
                  .into(imageView);
        }
      }
    }
  }

  /**
   * Keeps at most one bubble visible; bubbles never inflated are skipped.
   */
  private void hideAllBubbles() {
    if (textBubble != null) {
      textBubble.setVisibility(View.GONE);
    }
    if (imageBubble != null) {
      imageBubble.setVisibility(View.GONE);
    }
    if (voiceBubble != null) {
      voiceBubble.setVisibility(View.GONE);
    }
    if (linkBubble != null) {
      linkBubble.setVisibility(View.GONE);
    }
  }

  ChatItemClickCallback itemClickListener;

  /**
   * Applies the stored type, position, view state and preview path; call it after changing them
   * and before setMessage.
   */
  public void refreshBubble() {
    createBubbleView(type);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Stored for the voice width cap and used on the next bindAudioMessage.
    viewWidth = w;
  }

  public void setMessage(AVIMTypedMessage message) {
    if (message != null) {
      // Codes come from AVIMMessageTypeHelper; any code other than the four below binds nothing.
      int type = AVIMMessageTypeHelper.getMessageType(message);
      switch (type) {
        case -1: { // text
          bindTextMessage((TextView) textBubble, message);
          break;
        }
        case -3: { // audio
          bindAudioMessage(voiceBubble, message);
          break;
        }
        case -2: { // image
          bindImageMessage(imageBubble, message);
          break;
        }
        case 1: { // link
          bindLinkMessage(linkBubble, message);
          break;
        }
      }
    }
  }

  public void setOnItemClickListener(ChatItemClickCallback listener) {
    this.itemClickListener = listener;
  }

  /**
   * Only stored; takes effect on the next refreshBubble, and also on the next setMessage because
   * the bind methods read it.
   */
  public void setPosition(int position) {
    this.position = position;
  }

  public void setPreviewImagePath(String previewImagePath) {
    this.previewImagePath = previewImagePath;
  }

  /**
   * Only stored; the visible bubble changes on the next refreshBubble.
   */
  public void setType(int type) {
    this.type = type;
  }

  /**
   * Only stored; read by the next refreshBubble and by bindAudioMessage.
   */
  public void setViewState(int viewState) {
    this.viewState = viewState;
  }
}
