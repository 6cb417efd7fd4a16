/*
 * Holds a name and icon fixed at construction, plus a view attached later through setView; getView
 * returns null until that call is made.
 */
package com.bramerix.common.views.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

public class WidgetItem {

  private String name;
  private Drawable icon;
  private boolean checked;
  private View view;

  public WidgetItem(String name, Drawable icon) {
    this.name = name;
    this.icon = icon;
  }


  public String getName() {
    return name;
  }

  public void setView(final View view) {
    this.view = view;
  }

  public Drawable getIcon() {
    return icon;
  }

  public boolean isChecked() {
    return checked;
  }

  public View getView() {
    return view;
  }
}
