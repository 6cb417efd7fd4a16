package com.bramerix.customer.ui;

import android.view.View;

class AddTagClickListener implements View.OnClickListener {

    final DemandTagEditor editor;
    final String keyword;

    AddTagClickListener(DemandTagEditor editor, String keyword) {
        this.editor = editor;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // The raw text is submitted untrimmed, unlike the cleaned text used for suggestions.
        String tagName = editor.inputField.getText().toString();
        editor.login(keyword, tagName);
    }
}
