/*
 * Opens the demand tag picker with request code 3, passing the tags already chosen and whether
 * custom tags may be added.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class FindGoodsTagListener implements View.OnClickListener {
    final FindGoodsActivity activity;

    FindGoodsTagListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivityContext(), DemandTagSelectActivity.class);
        // Existing tags are sent only when the list is non-null and non-empty; otherwise the extra
        // is left out.
        if (activity.tags != null && activity.tags.size() > 0) {
            intent.putParcelableArrayListExtra("extra_original", activity.tags);
        }
        // Custom tag entry is enabled only for a logged-in user.
        intent.putExtra("extra_enable_custom", activity.preferenceStore.isLoggedIn());
        activity.startActivityForResult(intent, 3);
    }
}
