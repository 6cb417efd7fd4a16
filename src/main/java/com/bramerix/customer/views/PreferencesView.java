/*
 * Builds a vertical list of discount options: a gray title, then, for each Preferences entry, a
 * divider and a CheckBox. Each CheckBox shows the entry's description, is disabled when the entry
 * is not enabled, and starts checked or not as the entry says. setData rebuilds the list from
 * scratch and keeps the list it was given. Each row gets a PreferenceClickListener holding this
 * view, the CheckBox and its index. getAllPrefereces serializes that same list with Gson, and
 * getTotalPreferences sums reduce over the entries flagged checked; both read the entries at call
 * time.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Preferences;
import com.bramerix.customer.utils.DensityUtils;

import java.util.List;

public class PreferencesView extends LinearLayout {
    private Context context;
    private Gson gson;
    List<Preferences> preferences;
    PreferenceItemClickListener itemClickListener;

    private void addPreferenceItem(final Preferences preferences, final int position) {
        //add divider
        View divider = new View(context);
        // One-pixel-high, full-width divider. Its 16dp left margin is set after setLayoutParams on
        // the same LayoutParams object, which addView then uses.
        LayoutParams dividerLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(dividerLayout);
        divider.setBackgroundColor(getResources().getColor(R.color.border));
        dividerLayout.setMargins(DensityUtils.dp2px(context, 16), 0, 0, 0);
        addView(divider);

        CheckBox preferenceItem = new CheckBox(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(context, 12), 0, DensityUtils.dp2px(context, 12));
        preferenceItem.setLayoutParams(layoutParams);
        preferenceItem.setText(preferences.description);

        if (preferences.enabled) {
            preferenceItem.setClickable(true);
            preferenceItem.setEnabled(true);
        } else {
            preferenceItem.setClickable(false);
            preferenceItem.setEnabled(false);
        }

        if (preferences.checked) {
            preferenceItem.setTextColor(getResources().getColor(R.color.text_black));
            preferenceItem.setChecked(true);
        } else {
            preferenceItem.setTextColor(getResources().getColor(R.color.text_unchecked));
            preferenceItem.setChecked(false);
        }
        // The platform check mark is replaced: the button drawable is set to transparent below,
        // and a fixed discount icon is drawn left of the text. The icon needs explicit bounds
        // because setCompoundDrawables requires them.
        Drawable selectedDrawable = getResources().getDrawable(R.drawable.order_discount_selected);
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(),
                selectedDrawable.getMinimumHeight());
        preferenceItem.setCompoundDrawables(selectedDrawable, null, null, null);
        preferenceItem.setPadding(DensityUtils.dp2px(context, 16), 0, 0, 0);
        preferenceItem.setCompoundDrawablePadding(DensityUtils.dp2px(context, 11));

        preferenceItem.setButtonDrawable(getResources().getDrawable(
                android.R.color.transparent));

        addView(preferenceItem);

        preferenceItem.setOnClickListener(new PreferenceClickListener(this, preferenceItem, position));
    }

    public String getAllPrefereces() {
        // A null or empty list yields an empty string rather than a JSON array.
        if (preferences != null && preferences.size() >= 1) {
            return gson.toJson(preferences);
        }
        return "";
    }

    public float getTotalPreferences() {
        float total = -0.0f;
        // Example: entries with reduce 5 checked, 3 unchecked and 2 checked give 7.
        if (preferences != null && preferences.size() >= 1) {
            for (Preferences preference : preferences) {
                if (preference.checked) {
                    total = preference.reduce + total;
                }
            }
        }
        return total;
    }

    private void addTitle() {
        TextView orderDisCountTitle = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(context, 11), 0, DensityUtils.dp2px(context, 13));
        orderDisCountTitle.setTextColor(getResources().getColor(R.color.text_gray));
        orderDisCountTitle.setText("可使用优惠");
        orderDisCountTitle.setLayoutParams(layoutParams);
        orderDisCountTitle.setPadding(DensityUtils.dp2px(context, 16), 0, 0, 0);
        addView(orderDisCountTitle);
    }

    public PreferencesView(Context context) {
        super(context);
    }

    public PreferencesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        gson = new Gson();
        addTitle();
    }

    public void setData(List<Preferences> preferences) {
        // A null or empty list is ignored, leaving the previous rows and list in place.
        if (preferences != null && preferences.size() >= 1) {
            this.preferences = preferences;
            //清除掉旧的视图
            removeAllViews();
            addTitle();
            for (int i = 0; i < preferences.size(); i++) {
                addPreferenceItem(preferences.get(i), i);
            }
        }
    }

    /**
     * 设置选项点击事件
     */
    public void setOnItemClickListener(PreferenceItemClickListener preferenceItemClickListener) {
        this.itemClickListener = preferenceItemClickListener;
    }

}
