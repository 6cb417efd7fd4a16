/*
 * Shows a horizontal bar of sort options: time, demand count and accepted count. Each option keeps
 * two view tags, its sort direction and whether it was last selected, and initViews starts with
 * time selected and descending. Every direct child gets a FilterItemClickListener carrying its
 * index. resetSortIndicators deselects whichever options were last selected and sets them back to
 * ascending.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;

public class DemandFilterView extends LinearLayout {
  TextView timeView;
  TextView demandNumView;
  TextView acceptedNumView;
  OnFilterListener onFilterListener;

  public DemandFilterView(Context context) {
    super(context);
    initViews(context);
  }

  public DemandFilterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  final void resetSortIndicators() {
    // The tags are unboxed directly, so initViews must already have set both tags on all three
    // views.
    boolean timeSelected = (boolean) timeView.getTag(R.id.tag_last_selected);
    if (timeSelected) {
      timeView.setSelected(false);
      timeView.setTag(R.id.tag_last_selected, false);
      timeView.setTag(R.id.tag_asc, true);
    }
    boolean demandNumSelected = (boolean) demandNumView.getTag(R.id.tag_last_selected);
    if (demandNumSelected) {
      demandNumView.setSelected(false);
      demandNumView.setTag(R.id.tag_last_selected, false);
      demandNumView.setTag(R.id.tag_asc, true);
      // Only the two count options get their arrow icon reset; the time option's drawable is left
      // as it is.
      demandNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_traingle3, 0);
    }
    boolean acceptedNumSelected = (boolean) acceptedNumView.getTag(R.id.tag_last_selected);
    if (acceptedNumSelected) {
      acceptedNumView.setSelected(false);
      acceptedNumView.setTag(R.id.tag_last_selected, false);
      acceptedNumView.setTag(R.id.tag_asc, true);
      acceptedNumView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_traingle3, 0);
    }
  }

  private void initViews(Context context) {
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    // Inflating into this view returns this view, so viewGroup is the bar itself and its children
    // are the layout's top-level views.
    ViewGroup viewGroup = (ViewGroup) View.inflate(context, R.layout.cmp_demand_filter, this);
    // default sort by time desc
    timeView = (TextView) viewGroup.findViewById(R.id.time);
    timeView.setTag(R.id.tag_asc, false);
    timeView.setTag(R.id.tag_last_selected, true);
    timeView.setSelected(true);
    // demand num default sort desc
    demandNumView = (TextView) viewGroup.findViewById(R.id.demand_num);
    demandNumView.setTag(R.id.tag_asc, false);
    demandNumView.setTag(R.id.tag_last_selected, false);
    // accepted num default sort asc
    acceptedNumView = (TextView) viewGroup.findViewById(R.id.accepted_num);
    acceptedNumView.setTag(R.id.tag_asc, true);
    acceptedNumView.setTag(R.id.tag_last_selected, false);

    int childCount = viewGroup.getChildCount();
    // Index i is the child's position in the bar, so reordering the layout changes the index each
    // option reports.
    for (int i = 0; i < childCount; i++) {
      viewGroup.getChildAt(i).setOnClickListener(new FilterItemClickListener(this, i));
    }
  }

  public void setOnFilterListener(OnFilterListener onFilterListener) {
    this.onFilterListener = onFilterListener;
  }
}
