/*
 * Opens FindGoodsActivity from MyDemandActivity for a result with request code 1, so the reply
 * comes back to MyDemandActivity under that code.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

class FindGoodsClickListener2 implements View.OnClickListener {
    final MyDemandActivity activity;

    FindGoodsClickListener2(MyDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FindGoodsActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
