package com.bramerix.customer.views;

import android.view.View;
import android.widget.CheckBox;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Preferences;

/**
 * Stores the check box's new state in its preference, recolours the text and tells the view's
 * listener, if one is set.
 */
class PreferenceClickListener implements View.OnClickListener {

    final PreferencesView owner;
    final CheckBox item;
    final int position;

    PreferenceClickListener(PreferencesView owner, CheckBox item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Preferences preferences = owner.preferences.get(position);
        preferences.checked = item.isChecked();
        item.setTextColor(owner.getResources().getColor(preferences.checked ? R.color.text_black : R.color.text_unchecked));
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(position, preferences);
        }
    }
}
