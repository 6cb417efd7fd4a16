/*
 * Validates the accessory purchase form and then publishes, updates or saves the demand, sending a
 * logged-out user to login first. Fields are checked in turn, and the first failed check shows a
 * message and stops. The rules for each field come from activity.validationRules under a fixed
 * key, and when that key has no rule list a built-in check is used instead. Because the class
 * extends ThrottledClickListener, the work runs in onSingleClick.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ValidInfo;
import com.bramerix.customer.utils.ThrottledClickListener;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.ValidationUtils;

import java.util.List;

class FindOthersSubmitListener extends ThrottledClickListener {
    final FindOthersActivity activity;

    FindOthersSubmitListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        // At least one image is required before any text field is looked at.
        if (activity.imagesView.getData() == null || activity.imagesView.getData().size() == 0) {
            ToastUtils.show(R.string.toast_no_demand_other_images);
            return;
        }
        // A flag of 0 means no accessory type has been chosen.
        if (activity.getDefaultFlag() == 0) {
            Toast.makeText(activity.getActivityContext(), "请选择辅料类型", Toast.LENGTH_SHORT).show();
            return;
        }

        final String description = activity.descriptionView.getText().toString();
        final String goodsName = activity.goodsNameEdit.getText().toString();
        final String qty = activity.qtyEdit.getText().toString();
        final String phone = activity.phoneEdit.getText().toString();
        final String unit = activity.unitEdit.getText().toString();

        // A non-null rule list replaces the built-in check entirely, so an empty list lets the
        // field pass with no check at all.
        List<ValidInfo> infos = activity.validationRules.getValidInfos("Buy.accessory");
        boolean valid = true;
        if (infos != null) {
            for (ValidInfo info : infos) {
                // Rules run in list order, and the msg of the first failing rule is shown.
                valid = activity.validationRules.isValid(info, description);
                if (!valid) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(description)) {
                Toast.makeText(activity.getActivityContext(), "请选择辅料类型", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        infos = activity.validationRules.getValidInfos("Buy.title");
        if (infos != null) {
            for (ValidInfo info : infos) {
                valid = activity.validationRules.isValid(info, goodsName);
                if (!valid) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(goodsName)) {
                Toast.makeText(activity.getActivityContext(), "请填写其他要求", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        infos = activity.validationRules.getValidInfos("Buy.num");
        if (infos != null) {
            for (ValidInfo info : infos) {
                valid = activity.validationRules.isValid(info, qty);
                if (!valid) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(qty)) {
                Toast.makeText(activity.getActivityContext(), "采购数量不为空", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // The parsed value is discarded. This only rejects text that is not an int, so
                // "12" passes, while "12.5", "abc" or "99999999999" shows the invalid-data toast.
                Integer.parseInt(qty);
            } catch (NumberFormatException e) {
                Toast.makeText(activity.getActivityContext(), "数据不合法", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }
        }

        infos = activity.validationRules.getValidInfos("Buy.numUnit");
        if (infos != null) {
            for (ValidInfo info : infos) {
                valid = activity.validationRules.isValid(info, unit);
                if (!valid) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            if (TextUtils.isEmpty(unit)) {
                Toast.makeText(activity.getActivityContext(), "请填写单位", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        infos = activity.validationRules.getValidInfos("Buy.tel");
        if (infos != null) {
            for (ValidInfo info : infos) {
                valid = activity.validationRules.isValid(info, phone);
                if (!valid) {
                    Toast.makeText(activity.getActivityContext(), info.msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            // Without rules, the phone is judged by the shared phone validator.
            if (!ValidationUtils.isValidPhone(phone)) {
                Toast.makeText(activity.getActivityContext(), R.string.toast_phone_not_valid, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Login is checked only after every field passes. The typed phone and this screen's name
        // go to LoginActivity under request code 5.
        if (!activity.preferenceStore.isLoggedIn()) {
            Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
            intent.putExtra("extra_phone", phone);
            intent.putExtra("extra_ref", "FindOthersActivity");
            activity.startActivityForResult(intent, 5);
        } else {
            // The button is disabled before sending, so further taps on it are ignored while it
            // stays disabled.
            v.setEnabled(false);
            // Mode 1 publishes a new demand. Otherwise, a non-empty demandId updates that demand,
            // and without an id the demand is saved through the static saveDemand with
            // originalCloth.
            if (activity.mode == 1) {
                activity.publishDemand(qty, unit, goodsName, phone, 1);
            } else if (!TextUtils.isEmpty(activity.demandId)) {
                activity.updateDemand(qty, unit, goodsName, phone, 1);
            } else {
                FindOthersActivity.saveDemand(activity, activity.originalCloth);
            }
        }
    }
}
