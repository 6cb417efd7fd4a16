/*
 * Folds or unfolds a group when its header is tapped. It toggles the child container's visibility
 * and swaps the arrow image and the wrapper background to match. The pairings (hidden with the
 * unfold arrow and default background, shown with the fold arrow and dropdown background) must
 * stay the same as the starting state set in addFoldItem.
 */
package com.bramerix.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class FoldToggleListener implements View.OnClickListener {
    final FoldHierarchyView owner;
    final LinearLayout childrenLayout;
    final LinearLayout parentLayout;

    FoldToggleListener(FoldHierarchyView owner, LinearLayout childrenLayout, LinearLayout parentLayout) {
        this.owner = owner;
        this.childrenLayout = childrenLayout;
        this.parentLayout = parentLayout;
    }

    @Override
    public void onClick(View view) {
        if (childrenLayout.getVisibility() == View.VISIBLE) {
            childrenLayout.setVisibility(View.GONE);
            // The tapped view is the header row, which contains the arrow image.
            ImageView imgView = (ImageView) view.findViewById(ViewIds.arrow);
            imgView.setImageResource(DrawableIds.all_dropdown_unfold);
            parentLayout.setBackgroundResource(DrawableIds.library_bg_default);

        } else {
            childrenLayout.setVisibility(View.VISIBLE);
            ImageView imgView = (ImageView) view.findViewById(ViewIds.arrow);
            imgView.setImageResource(DrawableIds.all_dropdown_fold);
            parentLayout.setBackgroundResource(DrawableIds.library_bg_dropdown);

        }
    }
}
