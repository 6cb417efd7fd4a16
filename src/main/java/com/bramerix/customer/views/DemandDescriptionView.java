/*
 * Shows a vertical list of name/value rows; addItem builds each row with a PropertyItemView and
 * appends it in call order. Rows with an empty name are skipped, and clearItems removes every row.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DemandDescriptionView extends LinearLayout {

  public DemandDescriptionView(Context context) {
    this(context, null);
  }

  public DemandDescriptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void clearItems() {
    if (this.getChildCount() > 0) {
      removeAllViews();
    }
  }

  public void addItem(String name, String value) {
    if (!TextUtils.isEmpty(name)) {
      PropertyItemView itemView = new PropertyItemView(this, getContext());
      itemView.setName(name);
      itemView.setValue(value);
      addView(itemView.getRoot());
    }
  }
}
