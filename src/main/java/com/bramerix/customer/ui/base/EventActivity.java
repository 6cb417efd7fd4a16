package com.bramerix.customer.ui.base;

import android.os.Bundle;

import com.bramerix.customer.prefs.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

/**
 * A screen that reports its page events (resume/pause) to the analytics agent and shows a back
 * button in its title bar.
 */
public class EventActivity extends BaseActivity {

    public PreferenceStore session;

    public ActionBar getTitleBar() {
        return getActionBarHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setBackEnabled(true);
        session = new PreferenceStore(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
