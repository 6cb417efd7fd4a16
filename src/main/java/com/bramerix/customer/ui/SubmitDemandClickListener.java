/*
 * Throttled submit handler for the demand form in FindGoodsActivity. It checks, in order, that
 * images exist and that tags were chosen. It then checks title, quantity and phone, each against
 * the server rules under its Buy key or a local fallback; the first failure shows a toast and
 * stops. A user who is not logged in is sent to LoginActivity with the phone number. Otherwise the
 * button is disabled and the demand is published, updated or published again, depending on mode
 * and request id.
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

class SubmitDemandClickListener extends ThrottledClickListener {

    final FindGoodsActivity activity;

    SubmitDemandClickListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {

        // A null or empty image list blocks submission before any field is read.
        if (activity.imageView.getData() == null || activity.imageView.getData().size() == 0) {
            ToastUtils.show(R.string.toast_no_demand_images);
            return;
        }

        String title = activity.goodsNameInput.getText().toString();
        String content = activity.description.getText().toString();
        String quantity = activity.quantityInput.getText().toString();
        String telephone = activity.phoneInput.getText().toString();
        boolean validate = true;
        List<ValidInfo> validList;

        // The tags come from the activity's tags field; a null or empty list stops here, after the
        // fields are read but before any rule runs.
        if (null == activity.tags || activity.tags.size() == 0) {
            Toast.makeText(activity.getActivityContext(), "请选择采购类型", Toast.LENGTH_SHORT).show();
            return;
        }

        validList = activity.validationRules.getValidInfos("Buy.title");
        // A null rule list selects the local check, while an empty list passes the field. The
        // first failing rule sets validate false, which skips every later check.
        if (validList != null) {
            for (ValidInfo valid : validList) {
                validate = activity.validationRules.isValid(valid, title);
                if (!validate) {
                    Toast.makeText(activity.getActivityContext(), valid.msg, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } else {
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(activity.getActivityContext(), "请填写面料名称", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (validate) {
            validList = activity.validationRules.getValidInfos("Buy.num");
            if (validList != null) {
                for (ValidInfo valid : validList) {
                    validate = activity.validationRules.isValid(valid, quantity);
                    if (!validate) {
                        Toast.makeText(activity.getActivityContext(), valid.msg, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            } else {
                // The fallback requires a non-empty quantity that Integer.parseInt accepts. For
                // example, 12 passes, while 12.5 or a value above Integer.MAX_VALUE throws and
                // shows the invalid-data toast.
                if (TextUtils.isEmpty(quantity)) {
                    Toast.makeText(activity.getActivityContext(), "采购数量不为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Integer.parseInt(quantity);
                } catch (NumberFormatException e) {
                    Toast.makeText(activity.getActivityContext(), "数据不合法", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    return;
                }
            }
        }

        if (validate) {
            validList = activity.validationRules.getValidInfos("Buy.tel");
            if (validList != null) {
                for (ValidInfo valid : validList) {
                    validate = activity.validationRules.isValid(valid, telephone);
                    if (!validate) {
                        Toast.makeText(activity.getActivityContext(), valid.msg, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            } else {
                // The fallback phone check relies only on ValidationUtils.isPhone; empty input is
                // not tested separately here.
                if (!ValidationUtils.isPhone(telephone)) {
                    Toast.makeText(activity.getActivityContext(), R.string.toast_phone_not_valid, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }

            if (validate) {

                // Without a login nothing is submitted; LoginActivity is started for result with
                // request code 5, the entered phone and a reference to this screen.
                if (!activity.preferenceStore.isLoggedIn()) {
                    Intent intent = new Intent(activity.getActivityContext(), LoginActivity.class);
                    intent.putExtra("extra_phone", telephone);
                    intent.putExtra("extra_ref", "FindGoodsActivity");
                    activity.startActivityForResult(intent, 5);
                } else {

                    // Disabling the clicked view stops it from producing further submits.
                    v.setEnabled(false);

                    // Mode 1 always publishes a new demand. In any other mode, a non-empty request
                    // id selects an update; without one, the demand is published at the original
                    // request's timestamp.
                    if (activity.mode == 1) {
                        activity.publishDemand(title, content, quantity, telephone, 1);
                    } else {
                        if (!TextUtils.isEmpty(activity.requestId)) {
                            activity.updateDemand(title, content, quantity, telephone, 1);
                        } else {
                            activity.publishDemandAt(title, content, quantity, telephone, 1,
                                    activity.originalRequest.timestamp);
                        }
                    }
                }
            }
        }
    }
}
