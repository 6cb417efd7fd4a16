package com.bramerix.customer.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class TagSearchTextWatcher implements TextWatcher {

    final DemandTagEditor editor;
    final String keyword;

    TagSearchTextWatcher(DemandTagEditor editor, String keyword) {
        this.editor = editor;
        this.keyword = keyword;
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
            // The constructor keyword becomes the tag type and the cleaned text the search
            // keyword, so each accepted edit starts its own fetch.
            new FetchTagSuggestionsTask(editor, keyword, text).execute();
        }

    }

}
