package com.bramerix.customer.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class TagSuggestionClickListener implements AdapterView.OnItemClickListener {

    final DemandTagEditor editor;
    final String tagType;

    TagSuggestionClickListener(DemandTagEditor editor, String tagType) {
        this.editor = editor;
        this.tagType = tagType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The cast requires String items, or a ClassCastException is thrown; the picked name is
        // submitted under the fixed tag type.
        String tagName = (String) adapter.getItem(position);
        editor.addTag(tagType, tagName);
    }
}
