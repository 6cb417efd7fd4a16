/*
 * Reacts to each edit of the search field by setting the search category from the type label and
 * then either fetching remote tags for the query or reloading keywords and history.
 */
package com.bramerix.customer.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class GlobalSearchTextWatcher implements TextWatcher {
    final GlobalSearchActivity activity;

    GlobalSearchTextWatcher(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String query = s.toString().trim();
        final String name = activity.typeSelector.getText().toString();

        // The two labels map to Cloth and User, and any other label leaves category as it was.
        if (TextUtils.equals(name, "商品")) {
            activity.category = "Cloth";
        } else if (TextUtils.equals(name, "店铺")) {
            activity.category = "User";
        }

        if (!TextUtils.isEmpty(query)) {
            // Spaces are removed after trimming, so " red dress " becomes "reddress".
            new RemoteTagLoadTask(activity, query.replace(" ", ""), activity.category).execute();
        } else {
            // An empty query reloads the hot keywords and the history.
            activity.loadKeywordsAndHistory(activity.category, name);
        }
    }
}
