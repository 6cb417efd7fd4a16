/*
 * Click handler that calls toggleExtraPanel on the chat input it was built with.
 */
package com.bramerix.customer.views;

import android.view.View;

class ExtraPanelToggleListener implements View.OnClickListener {

    final ChatInputView input;

    ExtraPanelToggleListener(ChatInputView input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // A panel that is INVISIBLE or GONE fails this check, so the click then does nothing.
        if (input.extraContent.getVisibility() == View.VISIBLE) {
            // only while the panel is shown
            input.toggleExtraPanel();
        }
    }
}
