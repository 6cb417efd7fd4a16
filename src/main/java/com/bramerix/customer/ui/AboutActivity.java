package com.bramerix.customer.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.PhoneUtils;

/**
 * The "about" screen: app name and installed version, closed by its button or the back arrow.
 */
public class AboutActivity extends LoginSyncActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getActionBarHelper().setTitleText("关于我们");

        TextView versionText = (TextView) findViewById(R.id.about_version);
        versionText.setText("版本 " + PhoneUtils.getVersionName(this));
        findViewById(R.id.about_close).setOnClickListener(new AboutCloseListener(this));
    }
}
