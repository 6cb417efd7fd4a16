/*
 * Click handler that opens the owning tag fragment's feedback entry.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class ParentClickListener implements View.OnClickListener {
    final TagSelectFragment owner;

    ParentClickListener(TagSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openFeedback();
    }

}
