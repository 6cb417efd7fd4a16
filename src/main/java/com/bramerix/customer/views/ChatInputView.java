/*
 * Builds a chat input bar from a layout that switches between a text field and a hold-to-talk
 * voice button, and can open an extra panel with photo and album buttons. Each control gets a
 * listener constructed with this view, and fields and methods such as inputText, extraContent,
 * nothingOpen and toggleExtraPanel are package-visible. nothingOpen records whether the keyboard
 * or panel is treated as open, so collapseInputPanels can close both in one call. A single
 * AudioRecorder is created in initViews with a recording file and an amplitude listener.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.AudioRecorder;
import com.bramerix.customer.utils.StorageUtils;

/**
 * @description: chat input view
 */
public class ChatInputView extends LinearLayout {
  private ImageButton typeSwitcher;
  EditText inputText;
  private TextView inputVoice;
  TextView sendButton;
  ImageButton extraMenu;
  View extraContent;
  private View chooseAlbumButton;
  private View takePhotoButton;
  View recordingView;
  ImageView recorderView;


  /**
   * One shared instance, so a keyboard show posted by setKeyboardShown can still be cancelled with
   * removeCallbacks.
   */
  private Runnable showKeyboardTask = new ShowKeyboardRunnable(this);

  AudioRecorder mediaRecorder;

  ChatInputCallback actionListener;

  // 0 keyboard
  // 1 recorder
  int inputType = STATE_INPUT_TYPE_TEXT;

  /**
   * Only the text state has a constant; the recorder state is the literal 1 in applyInputType.
   */
  private static final int STATE_INPUT_TYPE_TEXT = 0;

  /**
   * True when neither the keyboard nor the extra panel is treated as open; starts true.
   */
  boolean nothingOpen = true;

  public ChatInputView(Context context) {
    this(context, null);
  }
  public ChatInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    setOrientation(VERTICAL);
    View.inflate(context, R.layout.cmp_chat_input, this);
    extraContent = findViewById(R.id.extra_content);
    chooseAlbumButton = extraContent.findViewById(R.id.choose_album_btn);
    takePhotoButton = extraContent.findViewById(R.id.take_photo_btn);

    typeSwitcher = (ImageButton) findViewById(R.id.type_switcher);
    typeSwitcher.setOnClickListener(new InputTypeToggleListener(this));

    extraMenu = (ImageButton) findViewById(R.id.extra_menu);
    extraMenu.setOnClickListener(new HideInputClickListener(this));

    inputText =(EditText) findViewById(R.id.input_text);
    inputText.setOnFocusChangeListener(new InputFocusListener(this));
    inputText.setOnClickListener(new ExtraPanelToggleListener(this));
    inputText.addTextChangedListener(new InputTextWatcher(this));

    inputVoice = (TextView) findViewById(R.id.input_voice);
    inputVoice.setOnTouchListener(new VoiceHoldTouchListener(this, getContext()));

    sendButton = (TextView) findViewById(R.id.send);
    sendButton.setOnClickListener(new SendClickListener(this));

    // The recording file is chosen once, when the view is built.
    mediaRecorder = new AudioRecorder(
            StorageUtils.createRecordingFile(getContext()),
            new ChatInputAmplitudeListener(this));
  }

  /**
   * Shows or hides the soft keyboard for the given view.
   */
  final void setKeyboardShown(View view, boolean visible) {
    // Showing is deferred by posting the task to the view. Hiding first drops any still-pending
    // show so it cannot reopen the keyboard, then hides it using the view's window token.
    if (visible) {
      view.post(showKeyboardTask);
    } else {
      view.removeCallbacks(showKeyboardTask);
      InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  void updateRecordingState(boolean shouldCancel) {
    // Does nothing until setRecordingView supplies the overlay; shouldCancel swaps the recording
    // indicator for the cancel one.
    if (recordingView != null) {
      if (shouldCancel) {
        recordingView.findViewById(R.id.recording).setVisibility(View.GONE);
        recordingView.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
      } else {
        recordingView.findViewById(R.id.recording).setVisibility(View.VISIBLE);
        recordingView.findViewById(R.id.cancel).setVisibility(View.GONE);
      }
    }
  }

  final void hideExtraPanel() {
    extraContent.setVisibility(GONE);
    extraMenu.setRotation(0);
  }

  final void toggleExtraPanel() {
    // Flips visibility. The menu icon turns 45 degrees while the panel is open, and the two panel
    // buttons get fresh listeners each time it opens.
    int nextState = extraContent.getVisibility() == VISIBLE ? GONE : VISIBLE;
    extraContent.setVisibility(nextState);

    if (nextState == VISIBLE) {

      extraMenu.setRotation(45);

      takePhotoButton.setOnClickListener(new PanelOptionTwoClickListener(this));
      chooseAlbumButton.setOnClickListener(new PanelOptionThreeClickListener(this));
      nothingOpen = false;
    } else if (nextState == GONE)

    {
      extraMenu.setRotation(0);
      nothingOpen = true;
    }

  }

  private void applyInputType() {
    // hide the extra panel first
    if (extraContent.getVisibility() == VISIBLE) {
      // Toggling first resets nothingOpen; the switch below then overwrites it.
      toggleExtraPanel();
    }
    // Text mode shows the field and keyboard and marks something open. Mode 1 shows the voice
    // button, hides the keyboard and marks nothing open. Other values change nothing more.
    switch (inputType) {
      case STATE_INPUT_TYPE_TEXT: {// 键盘
        typeSwitcher.setImageResource(R.drawable.im_btn_record);

        inputText.setVisibility(VISIBLE);
        inputVoice.setVisibility(GONE);

        setKeyboardShown(inputText, true);
        nothingOpen = false;

        break;
      }
      case 1: { // recorder

        typeSwitcher.setImageResource(R.drawable.im_btn_keyboard);

        inputText.setVisibility(GONE);
        inputVoice.setVisibility(VISIBLE);
        setKeyboardShown(inputText, false);
        nothingOpen = true;
        break;
      }
      default:
        break;
    }
  }

  /**
   * Hides the extra panel and the keyboard if either is open.
   */
  public void collapseInputPanels() {
    // Skipped when nothingOpen is already true, so it depends on that flag staying in step with
    // the panel and keyboard.
    if (nothingOpen == false) {
      extraContent.setVisibility(GONE);
      extraMenu.setRotation(0f);
      setKeyboardShown(inputText, false);
      inputText.clearFocus();

      nothingOpen = true;
    }
  }

  public void setRecordingView(View recordingView) {
    this.recordingView = recordingView;
    // Caches the recorder image found inside the supplied overlay.
    recorderView = (ImageView) recordingView.findViewById(R.id.recorder);
  }

  public AudioRecorder getMediaRecorder() {
    return this.mediaRecorder;
  }

  public String getValueString() {
    return inputText != null ? inputText.getText().toString() : null;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Losing window focus hides the keyboard and cancels any pending show.
    if (!hasFocus) {
      setKeyboardShown(inputText, false);
    }
  }

  public void setInputType(int inputType) {
    // Setting the current type again returns early, so applyInputType and its keyboard request run
    // only on a real change.
    if (this.inputType == inputType) {
      return;
    } else {
      this.inputType = inputType;
      applyInputType();
    }
  }

  public void setOnActionListener(ChatInputCallback listener) {
    this.actionListener = listener;
  }
}
