package com.bramerix.customer.views;

import com.bramerix.customer.pojo.Preferences;

/**
 * Told when a preference of a PreferencesView is checked or unchecked.
 */
public interface PreferenceItemClickListener {
    void onItemClick(int position, Preferences preferences);
}
