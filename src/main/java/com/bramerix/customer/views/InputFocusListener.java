/*
 * When the chat text field gains focus, clears nothingOpen and hides the extra panel.
 */
package com.bramerix.customer.views;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {

    final ChatInputView input;

    InputFocusListener(ChatInputView input) {
        this.input = input;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus loss is ignored, so HideInputClickListener can clear focus without this listener
        // hiding anything.
        if (hasFocus) {
            input.nothingOpen = false;
            input.hideExtraPanel();
        }
    }
}
