/*
 * Handles edit on a publish-failed row by opening FindGoodsActivity with this demand under the
 * extra "original_data" and request code 1, so the result returns to the adapter's activity
 * through onActivityResult.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.FindGoodsActivity;

class EditClickListener implements View.OnClickListener {
    final DemandListAdapter adapter;
    final RequestCloth cloth;

    EditClickListener(DemandListAdapter adapter, RequestCloth cloth) {
        this.adapter = adapter;
        this.cloth = cloth;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, FindGoodsActivity.class);
        intent.putExtra("original_data", cloth);
        adapter.activity.startActivityForResult(intent, 1);
    }
}
