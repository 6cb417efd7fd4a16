/*
 * Applies a search type picked from the popup. It sets the label, shows the image search control
 * for the type mapped to Cloth and hides it for the one mapped to User, sets the category and
 * closes the popup. It then refreshes suggestions for the current text.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class GlobalSearchTypePopupListener implements AdapterView.OnItemClickListener {
    final GlobalSearchActivity activity;
    final PopupWindow popup;

    GlobalSearchTypePopupListener(GlobalSearchActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String name = (String)parent.getAdapter().getItem(position);
        activity.typeSelector.setText(name);
        // A label matching neither type changes only the displayed text, and visibility and
        // category keep their values.
        if (TextUtils.equals(name, "店铺")) {
            activity.imageSearchView.setVisibility(View.GONE);
            activity.category = "User";
        } else if (TextUtils.equals(name, "商品")) {
            activity.imageSearchView.setVisibility(View.VISIBLE);
            activity.category = "Cloth";
        }
        // The popup is closed before the reload starts, whichever branch follows.
        popup.dismiss();

        String query = activity.searchKey.getText().toString().trim();
        // An empty query reloads the hot keywords and the history. Otherwise tags are looked up with spaces removed.
        if (TextUtils.isEmpty(query)) {
            activity.loadKeywordsAndHistory(activity.category, name);
        } else {
            new RemoteTagLoadTask(activity, query.replace(" ", ""), activity.category).execute();
        }
    }
}
