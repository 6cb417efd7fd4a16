/*
 * Shows one ApiLog, passed as the extra_data parcelable, as plain text: request date, method, URL,
 * params, response date, response code, response body and exception, each separated by a line of
 * equals signs.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.cache.ApiLog;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class LogDetailActivity extends LoginSyncActivity {
    private TextView resultView;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_log_detail);
        resultView = (TextView) findViewById(R.id.result);
        ApiLog apiLog = getIntent().getParcelableExtra("extra_data");
        // Without the extra, the text view keeps whatever the layout gives it.
        if (apiLog != null) {
            resultView.setText(apiLog.requestDate + "\n===================\n" + apiLog.method + "\n===================\n" + apiLog.url + "\n===================\n" + apiLog.params + "\n===================\n" + apiLog.responseDate + "\n===================\n" + apiLog.responseCode + "\n===================\n" + apiLog.response + "\n===================\n" + apiLog.exception);
        }
    }
}
