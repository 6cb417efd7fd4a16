/*
 * Saves the system settings when clicked.
 */
package com.bramerix.customer.ui;

import android.view.View;

class SystemPreferencesClickListener implements View.OnClickListener {
    final SystemPreferencesActivity activity;

    SystemPreferencesClickListener(SystemPreferencesActivity systemPreferencesActivity) {
        this.activity = systemPreferencesActivity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSettings();
    }
}
