/*
 * Forwards amplitude levels from an AmplitudeListener source to the image level of the chat
 * input's recorder view.
 */
package com.bramerix.customer.views;

import com.bramerix.customer.utils.AmplitudeListener;

class ChatInputAmplitudeListener implements AmplitudeListener {

    final ChatInputView input;

    ChatInputAmplitudeListener(ChatInputView input) {
        this.input = input;
    }

    @Override
    public void onAmplitudeChanged(int level) {
        // While recorderView is null, the level is dropped.
        if (input.recorderView != null) {
            input.recorderView.setImageLevel(level);
        }
    }
}
