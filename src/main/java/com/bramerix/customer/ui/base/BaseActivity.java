/*
 * Activity base that inflates one shared shell layout with an action bar, a shadow, a content
 * frame and a placeholder holding loading and error views. Subclass layouts passed to
 * setContentView(int) are added into the content frame, and findViewById searches only that frame,
 * so shell views are reached through the fields set in initViews. The loading, error and hide
 * methods switch the placeholder between its states. onCreate must run before any of these,
 * because it creates the inflater and fills every view field.
 */
package com.bramerix.customer.ui.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramerix.customer.R;

public class BaseActivity extends FragmentActivity {

    FrameLayout contentFrame;
    private View actionBarView;
    private View placeHolderView;
    private View loadingView;
    private View errorView;
    private LayoutInflater layoutInflater;
    private ActionBar actionBar;
    private View shadowView;

    private boolean ready = false;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new KeyboardLayoutListener(this);

    protected void onKeyboardHidden() {

    }

    protected void onKeyboardShown(int keyboardHeight) {

    }

    public ActionBar getActionBarHelper() {
        return actionBar;
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before any content is set on the window, so
        // this comes before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.activity_base, null, false);
        initViews(rootView);
        // This calls the View overload of setContentView, which is not overridden, so the shell
        // becomes the window content instead of being added into the frame.
        setContentView(rootView);
    }


    private void initViews(View rootView) {
        placeHolderView = rootView.findViewById(R.id.place_holder);
        loadingView = rootView.findViewById(R.id.loading_view);
        errorView = rootView.findViewById(R.id.error_view);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.content);
        actionBarView = rootView.findViewById(R.id.actionbar);
        shadowView = rootView.findViewById(R.id.shadow);
        // The bar is created only once per instance; if the manifest lookup fails, the stack trace
        // is printed and the title stays as the layout set it.
        if (actionBar == null) {
            actionBar = new ActionBar(actionBarView, this);
            // The activity's manifest label becomes the default title
            PackageManager pm = getPackageManager();
            ComponentName cn = new ComponentName(this, getClass());
            ActivityInfo info = null;
            try {
                info = pm.getActivityInfo(
                        cn, PackageManager.GET_META_DATA);
                actionBar.setTitleRes(info.labelRes);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    protected void setShadowVisible(boolean visible) {
        shadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void showNetworkError(View.OnClickListener onClickListener) {
        showError("哎呀, 网络加载失败", onClickListener);
    }

    /**
     * The loading view is hidden; only the placeholder and error views are shown.
     */
    protected void showError(String text, View.OnClickListener onClickListener) {
        if (placeHolderView.getVisibility() != View.VISIBLE) {
            placeHolderView.setVisibility(View.VISIBLE);
        }
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
        ((Button) errorView.findViewById(R.id.error_retry)).setOnClickListener(onClickListener);
    }

    protected void showDefaultLoading() {
        showLoading("正在加载…");
    }

    /**
     * Mirrors showError: the placeholder is shown, the error view hidden and the loading text set,
     * so the two calls can alternate without hideStatusViews in between.
     */
    protected void showLoading(String text) {
        if (placeHolderView.getVisibility() != View.VISIBLE) {
            placeHolderView.setVisibility(View.VISIBLE);
        }
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.VISIBLE);
        ((TextView) loadingView.findViewById(R.id.loading_text)).setText(text);
    }

    /**
     * Returns the screen to its content by setting both status views and the placeholder to GONE.
     */
    protected void hideStatusViews() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        placeHolderView.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout params of the resource's root, so the
        // frame's defaults apply; each call adds another child instead of replacing the previous
        // one.
        View contentView = layoutInflater.inflate(layoutResID, null, false);
        contentFrame.addView(contentView);
    }

    @Override
    public View findViewById(int id) {
        // Because the search starts at the content frame, shell views such as the action bar or
        // the error view cannot be found this way, which is why initViews looks them up on the
        // root view.
        return contentFrame.findViewById(id);
    }

    protected FrameLayout getContentFrame() {
        return contentFrame;
    }

}
