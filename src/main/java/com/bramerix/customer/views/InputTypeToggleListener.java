/*
 * Flips the chat input between input types 0 and 1 on each click.
 */
package com.bramerix.customer.views;

import android.view.View;

class InputTypeToggleListener implements View.OnClickListener {

    final ChatInputView input;

    InputTypeToggleListener(ChatInputView input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // reverse input type
        int inputType = input.inputType == 0 ?
                1 : 0;
        // Only 0 maps to 1; every other value maps to 0, so 1 gives 0 and 2 also gives 0.
        input.setInputType(inputType);
    }
}
