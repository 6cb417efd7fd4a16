package com.bramerix.customer.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class TagSuggestionClickListener implements AdapterView.OnItemClickListener {

    final DemandTagEditor editor;
    final String keyword;

    TagSuggestionClickListener(DemandTagEditor editor, String keyword) {
        this.editor = editor;
        this.keyword = keyword;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The cast requires String items, or a ClassCastException is thrown; the picked name is
        // submitted under the fixed keyword.
        String tagName = (String) adapter.getItem(position);
        editor.login(keyword, tagName);
    }
}
