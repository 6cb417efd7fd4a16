/*
 * A vertical LinearLayout that, once inflated from XML, collects its direct CheckedTextView
 * children and gives each a click listener built with the group. uncheckOthers then clears the
 * checked state of every collected view except the one passed.
 */
package com.bramerix.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RadioTextGroup extends LinearLayout {

    List<CheckedTextView> checkedViews = new ArrayList<>();
    int checkIndex;

    public RadioTextGroup(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public RadioTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only direct children are scanned, so CheckedTextViews nested inside another layout are
        // not collected, and other child types get no listener.
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view instanceof CheckedTextView) {
                    checkedViews.add((CheckedTextView) view);
                    view.setOnClickListener(new CheckClickListener(this));
                }
            }
        }
    }

    /**
     * Compares by reference, so the passed view keeps its state; views added after inflation are
     * not in the list and are left alone.
     */
    final void uncheckOthers(CheckedTextView checked) {
        for (CheckedTextView view : checkedViews) {
            if (view != checked) {
                view.setChecked(false);
            }
        }
    }

    public int getCheckIndex() {
        return checkIndex;
    }
}
