/*
 * A horizontally scrolling strip of tabs, each showing an icon, a title and an indicator line
 * under the selected tab. Callers queue items with addTab or addTabWithUrl and then call
 * addTabViews once, which inflates one view per queued item into an inner LinearLayout. Items
 * queued after that call get no view, because the tabsAdded flag stops any second build.
 * setSelectAt moves the selection and records it in lastActivatedIndex, which is saved and
 * restored with the instance state. Each tab view gets an IconTabClickListener built with this
 * indicator and its index.
 */
package com.bramerix.common.views.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.common.views.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class IconTabIndicator extends HorizontalScrollView {


    /**
     * Queued items; they only become views when addTabViews runs.
     */
    private List<TabItem> tabs = new ArrayList<>();
    private LinearLayout tabContainer;
    private int tabSpacing;

    ViewPager viewPager;
    /**
     * Starts at 0 to match the first tab, which addTabViews draws as selected.
     */
    int lastActivatedIndex = 0;
    private boolean tabsAdded = false;
    OnItemClickListener onItemClickListener;

    public IconTabIndicator(Context context) {
        super(context);
        init(context);
    }

    public IconTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflated against this for layout params but not attached; addTabViews adds it to the inner
     * container with its own params. An empty or null url means the local icon resource is used,
     * otherwise Picasso loads the image asynchronously. An unselected tab only has its line
     * hidden, and its title selection is left as inflated.
     */
    private View createTabView(TabItem tab, boolean isSelect) {
        ViewGroup tabView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.cmp_item_icon_indicator_tab, this, false);
        ImageView iconView = (ImageView) tabView.findViewById(R.id.iconImage);
        if (TextUtils.isEmpty(tab.url)) {
            iconView.setImageResource(tab.iconRes);
        } else {
            Picasso.with(tabView.getContext()).load(tab.url).into(iconView);
        }
        TextView titleView = (TextView) tabView.findViewById(R.id.titleText);
        titleView.setText(tab.title);
        View indicatorLine = tabView.findViewById(R.id.indicatorLine);
        if (isSelect) {
            titleView.setSelected(true);
            indicatorLine.setVisibility(VISIBLE);
        } else {
            indicatorLine.setVisibility(GONE);
        }
        return tabView;
    }

    private void init(Context context) {
        tabSpacing = dpToPx(20);
        // A HorizontalScrollView hosts a single child, so every tab view goes into this one
        // container rather than into the scroll view.
        tabContainer = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        addView(tabContainer, params);
        // In a layout preview, three sample tabs are built so the strip has content to draw.
        if (isInEditMode()) {
            addTab("Tab1", R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
            addTab("Tab2", R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
            addTab("Tab2", R.drawable.abc_ic_menu_share_mtrl_alpha);
            addTabViews();
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Returns null when index is past the last tab view; getIndicatorLine, getTitleText and
     * getIconImage use the same check.
     */
    private View getNotifyView(int index) {
        if (tabContainer.getChildCount() > index) {
            ViewGroup viewGroup = (ViewGroup) tabContainer.getChildAt(index);
            return viewGroup.findViewById(R.id.notify_view);
        }
        return null;
    }

    /**
     * Clears the indicator line, hides the notify view and deselects the title of each tab, but
     * only for tabs where all three subviews are found. So any change of selection also hides a
     * tab's notify view.
     */
    private void resetTabs() {
        int size = tabContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View title = getTitleText(i);
            View line = getIndicatorLine(i);
            View notifyView = getNotifyView(i);
            if (line != null && notifyView != null && title != null) {
                line.setVisibility(GONE);
                notifyView.setVisibility(GONE);
                title.setSelected(false);
            }
        }
    }

    private View getIndicatorLine(int index) {
        if (tabContainer.getChildCount() > index) {
            ViewGroup viewGroup = (ViewGroup) tabContainer.getChildAt(index);
            return viewGroup.findViewById(R.id.indicatorLine);
        }
        return null;
    }

    private View getTitleText(int index) {
        if (tabContainer.getChildCount() > index) {
            ViewGroup viewGroup = (ViewGroup) tabContainer.getChildAt(index);
            return viewGroup.findViewById(R.id.titleText);
        }
        return null;
    }

    private View getIconImage(int index) {
        if (tabContainer.getChildCount() > index) {
            ViewGroup viewGroup = (ViewGroup) tabContainer.getChildAt(index);
            return viewGroup.findViewById(R.id.iconImage);
        }
        return null;
    }

    public View getTabIcon(int index) {
        return getIconImage(index);
    }

    public void addTab(String title, int resId) {
        TabItem tabItem = new TabItem(this);
        tabItem.title = title;
        tabItem.iconRes = resId;

        tabs.add(tabItem);
    }

    public void addTabWithUrl(String title, String url) {
        TabItem tabItem = new TabItem(this);
        tabItem.title = title;
        tabItem.url = url;

        tabs.add(tabItem);
    }

    public boolean isTabsAdded() {
        return tabsAdded;
    }

    /**
     * The first tab is drawn selected, and each later tab gets a left margin of tabSpacing, so
     * setSpaceDp must come before this call to take effect. With no queued tabs, tabsAdded stays
     * false and a later call can still build them.
     */
    public void addTabViews() {
        if (tabsAdded) {
            return;
        }
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                final TabItem tab = tabs.get(i);
                View tabView;
                if (i == 0) {
                    tabView = createTabView(tab, true);
                } else {
                    tabView = createTabView(tab, false);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
                final int index = i;
                if (i != 0) {
                    params.leftMargin = tabSpacing;
                }
                tabView.setOnClickListener(new IconTabClickListener(this, index));
                tabContainer.addView(tabView, params);
            }

            tabsAdded = true;
        }
    }

    public int getLastActivedIndex() {
        return lastActivatedIndex;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        //restore
        this.lastActivatedIndex = ss.lastActivatedIndex;
        // The flag is rebuilt from whether tab views exist right now, not taken from the saved
        // state, and then the saved selection is reapplied to those views.
        this.tabsAdded = tabContainer.getChildCount() > 0;
        setSelectAt(lastActivatedIndex);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        //save
        ss.lastActivatedIndex = lastActivatedIndex;
        ss.tabsAdded = tabsAdded;
        return ss;
    }

    /**
     * Told which tab was clicked after the selection moved to it.
     */
    public interface OnItemClickListener {
        void onItemClick(IconTabIndicator view, int index);
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * All tabs are reset first, and lastActivatedIndex changes only if the index has a tab view.
     * With 3 tabs, setSelectAt(5) leaves every tab unselected and keeps the old index.
     */
    public void setSelectAt(final int index) {
        resetTabs();
        View view = getTitleText(index);
        View line = getIndicatorLine(index);
        if (view != null && line != null) {
            view.setSelected(true);
            line.setVisibility(VISIBLE);
            this.lastActivatedIndex = index;
        }
    }


    /**
     * Converted to pixels now, but only tab views built later in addTabViews use it as a margin.
     */
    public void setSpaceDp(int dp) {
        this.tabSpacing = dpToPx(dp);
    }
}
