package com.bramerix.customer.ui;

import android.widget.RadioGroup;

import com.bramerix.customer.R;

/**
 * Keeps one of the two pay type radios checked: WeChat Pay or Alipay.
 */
class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final FlowerConfirmActivity activity;

    PayTypeCheckListener(FlowerConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.weixin) {
            activity.alipayRadio.setChecked(false);
        } else if (checkedId == R.id.alipay) {
            activity.weixinRadio.setChecked(false);
        }
    }
}
