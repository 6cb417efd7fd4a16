/*
 * Rebuilds a vertical list of labelled fabric properties from a ClothDetail on each setData call.
 * Old rows are cleared, then one row is added for each non-empty field in a fixed order. Width and
 * weight get unit suffixes, and the density and yarn rows join two values. The view hides itself
 * when no row results, and the detail must be non-null.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bramerix.customer.pojo.ClothDetail;

public class GoodsDetailView extends LinearLayout {

  public GoodsDetailView(Context context) {
    this(context, null);
  }

  public GoodsDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    setOrientation(VERTICAL);
  }

  public void setData(ClothDetail detail) {
    removeAllViews();

    if (!TextUtils.isEmpty(detail.width)) {
      GoodsPropertyHolder holder = new GoodsPropertyHolder(this, getContext());
      holder.setName("幅宽:");
      String val = detail.width;
      // Appends cm unless it is already present: 150 becomes 150cm, while 150cm stays as it is.
      if (!TextUtils.isEmpty(val) && !val.contains("cm")) {
        val += "cm";
      }
      holder.setValue(val);
      addView(holder.getView());
    }
    if (!TextUtils.isEmpty(detail.type)) {
      GoodsPropertyHolder holder = new GoodsPropertyHolder(this, getContext());
      holder.setName("织法:");
      holder.setValue(detail.type);
      addView(holder.getView());
    }
    if (!TextUtils.isEmpty(detail.composition)) {
      GoodsPropertyHolder holder = new GoodsPropertyHolder(this, getContext());
      holder.setName("成分:");
      holder.setValue(detail.composition);
      addView(holder.getView());
    }
    if (!TextUtils.isEmpty(detail.technology)) {
      GoodsPropertyHolder holder = new GoodsPropertyHolder(this, getContext());
      holder.setName("工艺:");
      holder.setValue(detail.technology);
      addView(holder.getView());
    }
    if (!TextUtils.isEmpty(detail.pattern)) {
      GoodsPropertyHolder holder = new GoodsPropertyHolder(this, getContext());
      holder.setName("图案:");
      holder.setValue(detail.pattern);
      addView(holder.getView());
    }
    if (!TextUtils.isEmpty(detail.weight)) {
      GoodsPropertyHolder holder = new GoodsPropertyHolder(this, getContext());
      holder.setName("克重:");
      String val = detail.weight;
      // Any g in the value counts as a unit already: 200 becomes 200g/㎡, while 200gsm stays as it
      // is.
      if (!TextUtils.isEmpty(val) && !val.contains("g")) {
        val += "g/㎡";
      }
      holder.setValue(val);
      addView(holder.getView());
    }
    if (!TextUtils.isEmpty(detail.structure)) {
      GoodsPropertyHolder holder = new GoodsPropertyHolder(this, getContext());
      holder.setName("组织结构:");
      holder.setValue(detail.structure);
      addView(holder.getView());
    }
    // Only warpCount decides whether the row appears; weftCount is joined as-is, e.g. 120 and 80
    // give 120 x 80.
    if (!TextUtils.isEmpty(detail.warpCount)) {
      GoodsPropertyHolder holder = new GoodsPropertyHolder(this, getContext());
      holder.setName("经纬密度:");
      holder.setValue(detail.warpCount + " x " + detail.weftCount);
      addView(holder.getView());
    }
    // As with density, only warpSz is checked and weftSz is joined as-is.
    if (!TextUtils.isEmpty(detail.warpSz)) {
      GoodsPropertyHolder holder = new GoodsPropertyHolder(this, getContext());
      holder.setName("经纬纱织:");
      holder.setValue(detail.warpSz + " x " + detail.weftSz);
      addView(holder.getView());
    }
    // An empty detail hides the whole view instead of leaving a blank block.
    if (getChildCount() == 0) {
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
    }
  }
}
