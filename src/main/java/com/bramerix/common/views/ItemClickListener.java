/*
 * Activates the tapped item with a callback but no scroll, since the tapped row is already on
 * screen.
 */
package com.bramerix.common.views;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FoldHierarchyView owner;
    final FoldItem item;

    ItemClickListener(FoldHierarchyView owner, FoldItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        owner.activateItem(item,true,false);
    }
}
