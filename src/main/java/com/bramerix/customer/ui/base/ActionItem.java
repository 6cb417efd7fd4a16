/*
 * Wraps a single action-bar view and offers chainable setters that act only when the view has a
 * fitting type; other views ignore the call. Text is stored even when the view cannot show it, so
 * getActionText returns the last value set.
 */
package com.bramerix.customer.ui.base;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

public class ActionItem {

    private View mView;
    private String text;
    private Context mContext;

    public ActionItem(View view) {
        mView = view;
        mContext = mView.getContext();
    }

    /**
     * colorResId is a resource id; it is resolved to a colour value before being applied.
     */
    public ActionItem setTextColor(int colorResId) {
        int color = mContext.getResources().getColor(colorResId);
        if (mView instanceof TextView) {
            TextView tv = (TextView) mView;
            tv.setTextColor(color);
        }
        return this;
    }

    // 设置Action项显示的文字
    public ActionItem setActionText(String title) {
        this.text = title;
        if (mView instanceof TextView) {
            TextView tv = (TextView) mView;
            tv.setText(title);
        }
        return this;
    }

    // 设置Action项显示的背景
    public ActionItem setActionBackground(int resId) {
        // ImageButton is not a TextView, so the text setters have no effect on it; only this
        // setter changes an ImageButton.
        if (mView instanceof ImageButton) {
            ImageButton ib = (ImageButton) mView;
            ib.setImageResource(resId);
        }
        return this;
    }

    // 设置点击监听
    public void setOnClickListener(OnClickListener onClickListener) {
        if (mView != null) {
            mView.setOnClickListener(onClickListener);
        }
    }

    public String getActionText() {
        return text;
    }

    /**
     * GONE removes the item from layout, so neighbouring items take up its space.
     */
    public ActionItem enableAction(boolean enable) {
        if (enable) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
        return this;
    }
}
