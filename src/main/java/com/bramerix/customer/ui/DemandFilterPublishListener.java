package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bramerix.customer.views.TagSelectView;

import java.util.List;

/**
 * Returns the current tab's selections as "key#value" entries under "extra_original", and under
 * "extra_type" the group index createTagView restores them for (tab 1 is 0, tab 2 is 1, tab 0 is
 * -1), then closes the screen.
 */
class DemandFilterPublishListener implements View.OnClickListener {
    final DemandFilterActivity activity;

    DemandFilterPublishListener(DemandFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int tab = activity.tabSwitcher.getCurrentTab();
        List<TagSelectView> views;
        if (tab == 1) {
            views = activity.secondTagViews;
        } else if (tab == 2) {
            views = activity.thirdTagViews;
        } else {
            views = activity.firstTagViews;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("extra_original", activity.collectSelectedTags(views));
        result.putExtra("extra_type", tab - 1);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
