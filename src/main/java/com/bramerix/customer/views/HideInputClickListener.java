/*
 * On click, clears the text field's focus, asks for its keyboard to be hidden, and toggles the
 * extra panel.
 */
package com.bramerix.customer.views;

import android.view.View;

class HideInputClickListener implements View.OnClickListener {

    final ChatInputView input;

    HideInputClickListener(ChatInputView input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // Losing focus does not trigger InputFocusListener, which acts only when focus is gained.
        input.inputText.clearFocus();
        input.setKeyboardShown(input.inputText, false);
        input.toggleExtraPanel();
    }
}
