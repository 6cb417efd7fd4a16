/*
 * Base activity that wraps each screen in a shared layout holding a custom action bar and a
 * content frame. onCreate inflates that layout, builds the ActionBar with the activity's manifest
 * label as its title, and installs the layout as the window content. Subclasses then call
 * setContentView(int) to add their own layout into the frame, and findViewById searches only that
 * frame.
 */
package com.bramerix.customer.ui.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.bramerix.customer.R;

public class ActionBarActivity extends FragmentActivity {

    private FrameLayout mContentView;
    private View mActionBarView;
    private LayoutInflater mInflater;
    private ActionBar mActionBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewRoot = mInflater.inflate(R.layout.activity_base, null, false);
        initView(viewRoot);
        // This is the View overload inherited from Activity, not the int overload below, so the
        // base layout becomes the window content.
        setContentView(viewRoot);
    }

    private void initView(View viewRoot) {
        // 获取activity容器
        mContentView = (FrameLayout) viewRoot.findViewById(R.id.content);
        mActionBarView = viewRoot.findViewById(R.id.actionbar);

        // The title resource comes from the activity's manifest entry. If that lookup fails, the
        // stack trace is printed and no title is set.
        if (mActionBar == null) {
            mActionBar = new ActionBar(mActionBarView, this);
            PackageManager pm = getPackageManager();
            ComponentName comp = new ComponentName(this, getClass());
            try {
                ActivityInfo activityInfo = pm.getActivityInfo(comp,
                        PackageManager.GET_META_DATA);
                mActionBar.setTitleRes(activityInfo.labelRes);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    protected ActionBar getSupportActionBar() {
        return mActionBar;
    }

    /**
     * Searches only the content frame, so ids in the action bar part are not found through this
     * method; it only works after onCreate has run.
     */
    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * Inflates the layout and appends it to the frame; calling this twice stacks both layouts.
     */
    public void setContentView(int viewResId) {
        View childView = mInflater.inflate(viewResId, null, false);
        mContentView.addView(childView);
    }

    protected Context getActivity() {
        return this;
    }
}
