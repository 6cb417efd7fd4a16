/*
 * Completes the filter screen with the tags selected in its fragment. If the screen was opened
 * with an extra_ref naming the all-demands or shop-home fragment, it launches the common search
 * result screen and closes itself. That launch carries the tags as the original filter, result
 * type 9 or 10 respectively, and the same ref. Without a ref, the tags are returned to the caller
 * as an OK result and the screen finishes. Nothing happens while the fragment is null.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.demand.AllDemandFragment;
import com.bramerix.customer.ui.demand.ShopHomeFragment;

import java.util.ArrayList;

/**
 * Filter result handler
 */
class CommonFilterResultClickListener implements View.OnClickListener {

    final CommonFilterActivity activity;

    CommonFilterResultClickListener(CommonFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterFragment != null) {
            ArrayList<Tag> list = activity.filterFragment.getSelectedTags();
            // A null tag list leaves the screen open and unchanged.
            if (list != null) {

                // Opened with a referrer: show the search result directly
                if (activity.getIntent().hasExtra("extra_ref")) {

                    String ref = activity.getIntent().getStringExtra("extra_ref");
                    // A ref that names neither fragment matches no branch, so the click then has
                    // no effect and the screen stays open.
                    if (TextUtils.equals(ref, AllDemandFragment.class.getName())) {

                        Intent intent = new Intent(activity, CommonSearchResultActivity.class);
                        intent.putParcelableArrayListExtra("extra_original_filter", list);
                        intent.putExtra("extra_result_type", 9);
                        intent.putExtra("extra_ref", ref);
                        activity.startActivity(intent);
                        activity.finish();

                    } else if (TextUtils.equals(ref, ShopHomeFragment.class.getName())) {

                        Intent intent = new Intent(activity, CommonSearchResultActivity.class);
                        // The shop id is copied only when the caller supplied one; otherwise the
                        // result screen receives no shop id.
                        if (activity.getIntent().hasExtra("extra_shop_id")) {
                            String shopId = activity.getIntent().getStringExtra("extra_shop_id");
                            intent.putExtra("extra_shop_id", shopId);
                        }
                        intent.putParcelableArrayListExtra("extra_original_filter", list);
                        intent.putExtra("extra_result_type", 10);
                        intent.putExtra("extra_ref", ref);
                        activity.startActivity(intent);
                        activity.finish();

                    }
                } else {

                    // Pass the selected tags back
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("extra_filter_result", list);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();

                }

            }
        }
    }

}
