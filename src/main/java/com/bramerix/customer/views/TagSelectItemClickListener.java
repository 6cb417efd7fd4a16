/*
 * Forwards a tap on one option of a TagSelectView to the view's onItemTapped, which selects or
 * unselects that option by its string.
 */
package com.bramerix.customer.views;

import android.view.View;

class TagSelectItemClickListener implements View.OnClickListener {
    final TagSelectView owner;
    final String item;

    TagSelectItemClickListener(TagSelectView owner, String item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.onItemTapped(item);
    }
}
