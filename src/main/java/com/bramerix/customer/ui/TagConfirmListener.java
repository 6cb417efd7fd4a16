/*
 * Confirm handler of the tag picker; the calling screen receives the list through its
 * activity-result callback.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.Tag;

import java.util.ArrayList;

/**
 * Returns the tags picked in the fragment under "extra_result" and closes the screen.
 */
class TagConfirmListener implements View.OnClickListener {

    final OtherTagSelectActivity activity;

    TagConfirmListener(OtherTagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Tag> tags = activity.tagFragment.getSelectedTags();
        Intent result = new Intent();
        result.putParcelableArrayListExtra("extra_result", tags);
        // The result is set before finish because it is delivered to the caller when the activity
        // finishes.
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
