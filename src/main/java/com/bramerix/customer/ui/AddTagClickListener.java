/*
 * Click handler that takes the editor's current input text and submits it with addTag under the
 * tag type fixed at construction.
 */
package com.bramerix.customer.ui;

import android.view.View;

class AddTagClickListener implements View.OnClickListener {

    final DemandTagEditor editor;
    final String tagType;

    AddTagClickListener(DemandTagEditor editor, String tagType) {
        this.editor = editor;
        this.tagType = tagType;
    }

    @Override
    public void onClick(View v) {
        String tagName = editor.inputField.getText().toString();
        editor.addTag(tagType, tagName);
    }
}
