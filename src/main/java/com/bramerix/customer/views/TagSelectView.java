package com.bramerix.customer.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import me.nereo.flowlayout.FlowLayout;

/**
 * Titled flow of string options, the string counterpart of TagFlowView. In select mode 0 one
 * option is selected at a time; in any other mode several may be. A tap on a selected option
 * unselects it only when the view was made cancelable.
 */
public class TagSelectView extends LinearLayout {

    /**
     * Told after a tap changed an option: selected is its new state.
     */
    public interface OnItemClickListener {
        void onItemClick(TagSelectView view, String item, boolean selected);
    }

    private FlowLayout flowLayout;
    private TextView titleView;
    private Context context;

    private List<String> items = new ArrayList<String>();
    private List<String> selects = new ArrayList<String>();

    private int selectMode = 0;
    private boolean cancelable = false;

    private OnItemClickListener listener;

    public TagSelectView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.cmp_category_tag_item, this);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        titleView = (TextView) findViewById(R.id.title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSelectMode(int selectMode, boolean cancelable) {
        this.selectMode = selectMode;
        this.cancelable = cancelable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An option already shown is not added again; it is only selected when asked.
     */
    public void addItem(String item, boolean selected) {
        if (item == null) {
            return;
        }
        if (!items.contains(item)) {
            items.add(item);
            TextView child = new TextView(context);
            FlowLayout.LayoutParams margin = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            child.setLayoutParams(margin);
            child.setClickable(true);
            child.setMinWidth(DensityUtils.dpToPx(context, 48));
            child.setMinHeight(DensityUtils.dpToPx(context, 30));
            child.setBackgroundResource(R.drawable.description_button_bg);
            child.setGravity(Gravity.CENTER);
            child.setTextColor(context.getResources().getColorStateList(R.color.description_button_text));
            child.setTextSize(14);
            child.setText(item);
            child.setTag(item);
            child.setOnClickListener(new TagSelectItemClickListener(this, item));
            flowLayout.addView(child);
        }
        if (selected) {
            select(item);
        }
    }

    /**
     * Adds the options after the ones already shown, all unselected.
     */
    public void setData(List<String> data) {
        if (data != null) {
            for (String item : data) {
                addItem(item, false);
            }
        }
    }

    /**
     * In select mode 0 the other options are unselected first. An option not shown is ignored.
     */
    public void select(String item) {
        View child = findItemView(item);
        if (child == null) {
            return;
        }
        if (selectMode == 0) {
            clearSelects();
        }
        if (!selects.contains(item)) {
            selects.add(item);
        }
        child.setSelected(true);
    }

    public void unselect(String item) {
        selects.remove(item);
        View child = findItemView(item);
        if (child != null) {
            child.setSelected(false);
        }
    }

    public void clearSelects() {
        selects.clear();
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            flowLayout.getChildAt(i).setSelected(false);
        }
    }

    /**
     * The selected options in the order they were selected.
     */
    public List<String> getSelects() {
        return selects;
    }

    final void onItemTapped(String item) {
        if (selects.contains(item)) {
            if (!cancelable) {
                return;
            }
            unselect(item);
            if (listener != null) {
                listener.onItemClick(this, item, false);
            }
        } else {
            select(item);
            if (listener != null) {
                listener.onItemClick(this, item, true);
            }
        }
    }

    private View findItemView(String item) {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View view = flowLayout.getChildAt(i);
            if (item != null && item.equals(view.getTag())) {
                return view;
            }
        }
        return null;
    }
}
