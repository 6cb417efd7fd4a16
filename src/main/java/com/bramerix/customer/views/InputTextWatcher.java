package com.bramerix.customer.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Swaps the extra-panel button for the send button while the input holds text, and back when it
 * is emptied.
 */
class InputTextWatcher implements TextWatcher {

    final ChatInputView input;

    InputTextWatcher(ChatInputView input) {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            input.sendButton.setVisibility(View.GONE);
            input.extraMenu.setVisibility(View.VISIBLE);
        } else {
            input.sendButton.setVisibility(View.VISIBLE);
            input.extraMenu.setVisibility(View.GONE);
        }
    }
}
