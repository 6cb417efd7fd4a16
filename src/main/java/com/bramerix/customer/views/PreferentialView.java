/*
 * Shows each Preferences description as a 14sp dark-gray text row in a vertical LinearLayout, with
 * one-pixel dividers only between rows.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Preferences;
import com.bramerix.customer.utils.DensityUtils;

import java.util.List;

/**
 *  优惠信息文字列表的View
 */
public class PreferentialView extends LinearLayout{
    public PreferentialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation(context);
    }

    public PreferentialView(Context context) {
        super(context);
        initOrientation(context);
    }

    private void initOrientation(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    private View createPreferenceView(Preferences preferences) {
        TextView textView = new TextView(getContext());
        // The 14dp vertical padding is converted to pixels for the current screen density.
        textView.setPadding(0, DensityUtils.dp2px(getContext(),14), 0, DensityUtils.dp2px(getContext(),14));
        textView.setTextColor(Color.parseColor("#333333"));
        // setTextSize with a plain number is measured in sp.
        textView.setTextSize(14);
        textView.setText(preferences.description);
        return textView;
    }

    private View createDivider() {
        View view = new View(getContext());
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(getResources().getColor(R.color.border));
        return view;
    }

    public void setPreferentials(List<Preferences> preferentials) {
        // Rows are appended without clearing, so each call adds to what earlier calls added. A
        // null list adds nothing.
        if (preferentials == null) {
            return;
        }
        for (int i = 0; i < preferentials.size(); i++) {
            addView(createPreferenceView(preferentials.get(i)), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Example: three entries give row, divider, row, divider, row, with no divider after
            // the last row.
            if (i != preferentials.size() - 1) {
                addView(createDivider());
            }
        }
    }
}
