/*
 * Hosts a TagSelectFragment for picking filter tags. onCreate builds the fragment's argument
 * bundle from optional intent extras plus fixed settings, then puts the fragment into
 * R.id.filter_content. The ignored parent ids always start with the default list, and any ids from
 * the intent are added after it. Activity results go to the fragment by hand, and one specific
 * code pair closes the screen.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.TagSelectFragment;

import java.util.ArrayList;

public class CommonFilterActivity extends LoginSyncActivity {

    TagSelectFragment filterFragment;

    /**
     * A new list is built on each call so the caller's additions never change the default.
     */
    private ArrayList<String> defaultIgnoredParents() {
        ArrayList<String> ignoredParentIds = new ArrayList<>();
        ignoredParentIds.add("其它");

        return ignoredParentIds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the fragment directly, and only once it exists.
        if (filterFragment != null) {
            filterFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Only request code 579 together with result 1380 closes the screen; every other pair just
        // reaches the fragment.
        if (requestCode == 579 && resultCode == 1380) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demand_filter);
        getActionBarHelper().setActionText("清空", new CommonFilterConfirmClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new CommonFilterResultClickListener(this));

        Bundle args = new Bundle();

        // Each optional extra is copied into the bundle only when present and non-null, so the
        // fragment sees a missing key rather than a null list.
        if (getIntent().hasExtra("extra_filter_parent_ignore")) {
            ArrayList<String> parents = getIntent().getStringArrayListExtra("extra_filter_parent_ignore");
            if (parents != null) {
                args.putStringArrayList("extra_ignore_parent_ids", parents);
            }
        }

        if (getIntent().hasExtra("extra_filter_tag_ignore")) {
            ArrayList<String> tags = getIntent().getStringArrayListExtra("extra_filter_tag_ignore");
            if (tags != null) {
                args.putStringArrayList("extra_ignore_ids", tags);
            }
        }

        // These two values are fixed for every launch, whatever the intent holds.
        args.putInt("extra_foot_height", 48);

        args.putInt("extra_date_type", 2);

        if (getIntent().hasExtra("extra_original")) {
            ArrayList list = getIntent().getParcelableArrayListExtra("extra_original");
            if (list != null) {
                args.putParcelableArrayList("extra_original", list);
            }
        }

        // Merges the defaults with the ids from the intent. An intent list ["A","B"] gives the
        // default entry followed by "A" and "B"; duplicates are not removed.
        ArrayList<String> ignoredParents = defaultIgnoredParents();
        ArrayList<String> requestedParents = args.getStringArrayList("extra_ignore_parent_ids");
        if (requestedParents != null) {
            ignoredParents.addAll(requestedParents);
        }
        // Overwrites the key set earlier, so the fragment always receives the merged list, even
        // when the intent had none.
        args.putStringArrayList("extra_ignore_parent_ids", ignoredParents);

        args.putBoolean("extra_enable_error_enty", true);
        args.putBoolean("extra_enable_init_selected_first", true);
        // The fragment is told to select the first item at start and to require at least one
        // selection.
        args.putInt("extra_least_selected_amount", 1);

        filterFragment = (TagSelectFragment) Fragment.instantiate(getActivityContext(), TagSelectFragment.class.getName(), args);
        // replace drops any fragment already in the container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.filter_content, filterFragment).commit();
    }
}
