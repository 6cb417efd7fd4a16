/*
 * Hides the soft keyboard and clears focus from the input field whenever the suggestion list's
 * scroll state changes, including when scrolling starts; position updates in onScroll are ignored.
 */
package com.bramerix.customer.ui;

import android.widget.AbsListView;

class TagListScrollListener implements AbsListView.OnScrollListener {

    final DemandTagEditor editor;

    TagListScrollListener(DemandTagEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        editor.setKeyboardVisible(editor.inputField, false);
        editor.inputField.clearFocus();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
