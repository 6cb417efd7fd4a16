/*
 * Opens CommonSearchResultActivity with the tags currently selected in the stock fragment's
 * TagSelectFragment. It also sends the stock fragment's class name as "extra_ref" and a result
 * type of 10. The activity is started without a request code, so nothing comes back to the
 * fragment.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.CommonSearchResultActivity;

import java.util.ArrayList;

/**
 * 立即发布的点击监听器
 */
class PublishClickListener implements View.OnClickListener {
    final ProductStockFragment fragment;

    PublishClickListener(ProductStockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing before onActivityCreated has created the filter fragment.
        if (fragment.filterFragment != null) {
            ArrayList<Tag> filter =
                    fragment.filterFragment.getSelectedTags();
            Intent intent =
                    new Intent(fragment.getActivity(),
                            CommonSearchResultActivity.class);
            intent.putExtra("extra_ref",
                    ProductStockFragment.class.getName());
            intent.putExtra("extra_result_type", 10);
            intent.putParcelableArrayListExtra(
                    "extra_original_filter", filter);
            fragment.startActivity(intent);
        }
    }
}
