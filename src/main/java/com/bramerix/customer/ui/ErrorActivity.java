/*
 * Shows a generic error page whose title and message are picked by the "error_type" intent extra.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActivity;

public class ErrorActivity extends BaseActivity {
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error);
        ActionBar actionBar = getActionBarHelper();
        emptyText = (TextView) findViewById(R.id.empty_text);

        // A missing extra leaves -1, which selects the generic "no page" message.
        int errorType = -1;
        if (getIntent().hasExtra("error_type")) {
            errorType = getIntent().getIntExtra("error_type", -1);
        }

        // 0 is for goods, 1 for demand and 2 for shop. Any other value sets neither title nor
        // text, which leaves whatever the layout supplies.
        switch (errorType) {
            case -1:
                actionBar.setTitleRes(R.string.activity_label_error);
                emptyText.setText(R.string.sys_error_common_no_page);
                break;
            case 0:
                actionBar.setTitleRes(R.string.activity_label_goods_detail);
                emptyText.setText(R.string.sys_error_no_cloth);
                break;
            case 1:
                actionBar.setTitleRes(R.string.activity_label_needs_detail);
                emptyText.setText(R.string.sys_error_no_demand);
                break;
            case 2:
                actionBar.setTitleRes(R.string.activity_label_shop);
                emptyText.setText(R.string.sys_error_no_store);
                break;
        }
    }
}
