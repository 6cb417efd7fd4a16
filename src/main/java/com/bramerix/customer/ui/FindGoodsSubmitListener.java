/*
 * Reads the four text fields of the request form, checks them in a fixed order, and shows one
 * toast for the first check that fails. Once the checks pass, it calls either submitNewRequest or
 * updateRequest on the activity, depending on the activity's mode field.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;

class FindGoodsSubmitListener implements View.OnClickListener {

    final FindGoodsActivity activity;

    FindGoodsSubmitListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String goodsName = activity.goodsNameEdit.getText().toString();
        // The description is never checked, so an empty description still reaches the submit or
        // update call.
        String goodsDetails = activity.descriptionView.getText().toString();
        String amount = activity.qtyEdit.getText().toString();
        String phone = activity.phoneEdit.getText().toString();

        // The checks form one else-if chain, so name, then amount, then phone are tested and only
        // the first missing value is reported. Values are not trimmed, so a field holding only
        // spaces passes.
        if (TextUtils.isEmpty(goodsName)) {
            activity.toaster.show("请填写布料名称");
        }
        // Check amount
        else if (TextUtils.isEmpty(amount)) {
            activity.toaster.show("求购数量不为空");
        }
        // Check contact phone
        else if (TextUtils.isEmpty(phone)) {
            activity.toaster.show("联系电话不为空");
        }
        // Request with image
        else if (activity.mode == 1) {
            // With mode 1 a picked image file is also required before a new request is submitted.
            if (activity.imageFile == null) {
                activity.toaster.show("请上传您要求购的布料图片!");
            } else {
                activity.submitNewRequest(goodsName, goodsDetails, amount, phone, 1);
            }
        } else {
            // Any mode other than 1 updates the existing request and does not check for an image.
            activity.updateRequest(goodsName, goodsDetails, amount, phone, 1);
        }
    }
}
