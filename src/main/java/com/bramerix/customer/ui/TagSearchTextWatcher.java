package com.bramerix.customer.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class TagSearchTextWatcher implements TextWatcher {

    final DemandTagEditor editor;
    final String tagType;

    TagSearchTextWatcher(DemandTagEditor editor, String tagType) {
        this.editor = editor;
        this.tagType = tagType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("Bramerix", "before: " + s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("Bramerix", "change: " + s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();

        // Trimming and then removing every space makes " a b " and "ab" query the same text.
        text = text.trim();
        text = text.replace(" ", "");

        if (editor.validateTag(text)) {
            // tagType goes along as the tag type and the cleaned text as the search
            // keyword, so each accepted edit starts its own fetch.
            new FetchTagSuggestionsTask(editor, tagType, text).execute();
        }

    }

}
