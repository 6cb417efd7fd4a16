/*
 * Click listener that closes the AboutActivity it was built with by calling finish on it.
 */
package com.bramerix.customer.ui;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

    final AboutActivity about;

    AboutCloseListener(AboutActivity about) {
        this.about = about;
    }

    @Override
    public void onClick(View v) {
        about.finish();
    }
}
