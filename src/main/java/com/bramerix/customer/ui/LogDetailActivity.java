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
        // Without extra_data the text view stays empty.
        ApiLog apiLog = (ApiLog) getIntent().getParcelableExtra("extra_data");
        if (apiLog != null) {
            String str = apiLog.requestDate;
            String str2 = apiLog.method;
            String str3 = apiLog.url;
            String str4 = apiLog.params;
            String str5 = apiLog.responseDate;
            // Concatenating with "" turns the numeric response code into text.
            String str6 = "" + apiLog.responseCode;
            String str7 = apiLog.response;
            String str8 = apiLog.exception;
            // Fields are shown in a fixed order between divider lines. A null field is printed as
            // "null" by string concatenation.
            resultView.setText(str + "\n===================\n" + str2 + "\n===================\n" + str3 + "\n===================\n" + str4 + "\n===================\n" + str5 + "\n===================\n" + str6 + "\n===================\n" + str7 + "\n===================\n" + str8);
        }
    }
}
