/*
 * On click, sends the chat input's current text to its action listener, then empties the field.
 */
package com.bramerix.customer.views;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final ChatInputView input;

    SendClickListener(ChatInputView input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        if (input.actionListener != null) {
            input.actionListener.onTextSent(input.getValueString());
            // Runs only inside the listener check, so with no listener the typed text is kept.
            input.inputText.setText("");
        }
    }
}
