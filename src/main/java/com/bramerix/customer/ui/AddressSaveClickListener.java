/*
 * Validates the address form and returns it to the caller as an activity result. The province
 * check comes first, so the null left by a failed location lookup stops the save. The detail text
 * is trimmed, so input made only of spaces counts as empty. On success the four extras are set
 * with RESULT_OK and the editor finishes.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class AddressSaveClickListener implements View.OnClickListener {
    final AddressEditorActivity activity;

    AddressSaveClickListener(AddressEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.province)) {
            Toast.makeText(activity, "请选择省市区", Toast.LENGTH_SHORT).show();
            return;
        }
        String detail = activity.detailInput.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            Toast.makeText(activity, "请填写详细地址", Toast.LENGTH_SHORT).show();
        } else {
            Intent data = new Intent();
            data.putExtra("province", activity.province);
            data.putExtra("city", activity.city);
            data.putExtra("area", activity.area);
            data.putExtra("address_addr", detail);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
