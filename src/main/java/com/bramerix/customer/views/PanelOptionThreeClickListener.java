/*
 * On click, reports mode 3 to the chat input's action listener; without a listener nothing
 * happens.
 */
package com.bramerix.customer.views;

import android.view.View;

class PanelOptionThreeClickListener implements View.OnClickListener {

    final ChatInputView input;

    PanelOptionThreeClickListener(ChatInputView input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        if (input.actionListener != null) {
            // The listener is looked up per click, so it may be set after this handler is
            // attached.
            input.actionListener.onModeChanged(3);
        }
    }
}
